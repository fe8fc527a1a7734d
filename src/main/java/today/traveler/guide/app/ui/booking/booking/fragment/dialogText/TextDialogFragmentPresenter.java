/*
 * Empty presenter with an injectable constructor; it holds no state of its own.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogText;

import javax.inject.Inject;

import today.traveler.guide.app.ui.common.presenter.Presenter;

public class TextDialogFragmentPresenter extends Presenter<TextDialogFragmentView> {
    @Inject
    TextDialogFragmentPresenter() {

    }
}
