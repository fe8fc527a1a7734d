/*
 * Supplies one list row that shows a switch for a single BooleanField. onCreateViewHolder inflates
 * the switch layout into a BookingSwitchViewHolder, and onBindViewHolder runs the base bind and
 * then hands the holder the field.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.booking.filter.fields.BooleanField;
import today.traveler.guide.app.ui.booking.view_holder.BookingSwitchViewHolder;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

public class BookingSwitchBlockItemFactory extends ItemFactory {

    private BooleanField mField;

    public BookingSwitchBlockItemFactory(BooleanField field) {
        this.mField = field;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_booking_switch_block, parent, false);
        return new BookingSwitchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // The cast holds only for holders made by this factory's own onCreateViewHolder.
        BookingSwitchViewHolder holder = (BookingSwitchViewHolder) viewHolder;
        holder.bind(mField);
    }

    @Override
    public int getItemCount() {
        // Always one row, because the factory wraps exactly one field.
        return 1;
    }
}
