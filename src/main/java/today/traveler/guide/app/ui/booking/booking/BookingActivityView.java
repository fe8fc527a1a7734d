/*
 * Marker type for the view the booking presenter is bound to; it declares no methods.
 */
package today.traveler.guide.app.ui.booking.booking;

public interface BookingActivityView {
}
