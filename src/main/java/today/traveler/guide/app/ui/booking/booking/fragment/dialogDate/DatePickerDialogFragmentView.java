/*
 * Empty view contract on which the date picker presenter is typed.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogDate;

public interface DatePickerDialogFragmentView {
}
