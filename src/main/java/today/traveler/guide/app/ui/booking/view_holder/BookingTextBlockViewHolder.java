/*
 * Text-field row: binding, the required marker, the error and the click report all come from
 * BookingFieldBlockViewHolder.
 */
package today.traveler.guide.app.ui.booking.view_holder;

import android.view.View;

public class BookingTextBlockViewHolder extends BookingFieldBlockViewHolder {

    public BookingTextBlockViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
    }
}
