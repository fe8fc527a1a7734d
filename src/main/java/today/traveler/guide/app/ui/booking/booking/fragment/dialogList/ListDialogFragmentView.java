/*
 * Empty view contract on which the list dialog presenter is typed.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogList;

public interface ListDialogFragmentView {

}
