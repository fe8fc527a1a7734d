/*
 * Marker interface with no methods, used as the view type of TextDialogFragmentPresenter.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogText;

public interface TextDialogFragmentView {
}
