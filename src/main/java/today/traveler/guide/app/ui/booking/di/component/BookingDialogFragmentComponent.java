/*
 * Dagger component scoped per dialog fragment, built on top of BookingFragmentComponent, which
 * injects the date picker, list and text dialogs of the booking flow.
 */
package today.traveler.guide.app.ui.booking.di.component;

import dagger.Component;

import today.traveler.guide.app.di.component.DialogFragmentComponent;
import today.traveler.guide.app.di.module.DialogFragmentModule;
import today.traveler.guide.app.di.scope.PerDialogFragment;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogDate.DatePickerDialogFragment;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogList.ListDialogFragment;
import today.traveler.guide.app.ui.booking.booking.fragment.dialogText.TextDialogFragment;

@PerDialogFragment
@Component(
    dependencies = BookingFragmentComponent.class,
    modules = {
        DialogFragmentModule.class
    }
)
public interface BookingDialogFragmentComponent extends DialogFragmentComponent {
    // One overload per dialog class; DaggerBookingDialogFragmentComponent shows which of them
    // actually set fields.
    void inject(DatePickerDialogFragment dialogFragment);

    void inject(ListDialogFragment dialogFragment);

    void inject(TextDialogFragment dialogFragment);
}
