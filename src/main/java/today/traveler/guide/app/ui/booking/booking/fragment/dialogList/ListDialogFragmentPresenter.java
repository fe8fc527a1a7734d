/*
 * Presenter for the list dialog, built by injection once per dialog-fragment scope. It adds
 * nothing beyond its base Presenter.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogList;

import javax.inject.Inject;

import today.traveler.guide.app.di.scope.PerDialogFragment;
import today.traveler.guide.app.ui.common.presenter.Presenter;

@PerDialogFragment
public class ListDialogFragmentPresenter extends Presenter<ListDialogFragmentView> {

  //region CONSTRUCTOR
  @Inject
  ListDialogFragmentPresenter() {
  }
  //endregion
}
