/*
 * Declares a static binding hook that takes a form booking view, its list of domain fields and a
 * booking block listener.
 */
package today.traveler.guide.app.ui.booking.binding;

import android.util.Log;

import java.util.List;

import today.traveler.guide.app.objects.domain.Field;
import today.traveler.guide.app.ui.booking.view_holder.BookingBlockViewHolder;
import today.traveler.guide.app.ui.booking.widget.FormBookingView;

public class FormFieldsViewBinding {

    public static void onBindFormBookingView(FormBookingView view, List<Field> fields, BookingBlockViewHolder.Listener listener) {
        Log.d("bind", "bind");
    }

}
