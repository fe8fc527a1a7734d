/*
 * Presenter for the date picker dialog, built by injection once per dialog-fragment scope. It adds
 * nothing beyond its base Presenter.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogDate;

import javax.inject.Inject;

import today.traveler.guide.app.di.scope.PerDialogFragment;
import today.traveler.guide.app.ui.common.presenter.Presenter;

@PerDialogFragment
public class DatePickerDialogFragmentPresenter extends Presenter<DatePickerDialogFragmentView> {

  //region CONSTRUCTOR
  @Inject
  DatePickerDialogFragmentPresenter() {
  }
  //endregion
}
