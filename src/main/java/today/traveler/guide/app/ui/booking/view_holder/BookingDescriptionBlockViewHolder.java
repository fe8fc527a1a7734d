package today.traveler.guide.app.ui.booking.view_holder;

import android.view.View;

import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

/**
 * Holds the description row; BookingDescriptionBlockItemFactory fills its text.
 */
public class BookingDescriptionBlockViewHolder extends ItemFactory.ViewHolder {

    public BookingDescriptionBlockViewHolder(View itemView) {
        super(itemView);
    }
}
