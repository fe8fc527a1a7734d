/*
 * Dagger component for the booking fragment scope that depends on BookingActivityComponent, so its
 * bindings can use what that component exposes, and injects BookingFragment;
 * BookingDialogFragmentComponent in turn depends on this one.
 */
package today.traveler.guide.app.ui.booking.di.component;

import dagger.Component;

import today.traveler.guide.app.di.component.FragmentComponent;
import today.traveler.guide.app.di.module.FragmentModule;
import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.ui.booking.booking.fragment.BookingFragment;

@PerFragment
@Component(
    dependencies = {
        BookingActivityComponent.class,
    },
    modules = {
        FragmentModule.class
    }
)
public interface BookingFragmentComponent extends FragmentComponent {
    void inject(BookingFragment bookingFragment);
}
