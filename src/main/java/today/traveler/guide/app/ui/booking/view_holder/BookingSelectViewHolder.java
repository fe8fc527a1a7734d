/*
 * Row for one choice in a select dialog, holding only a title view. The tap listener reports
 * whatever text the title shows at the moment of the tap.
 */
package today.traveler.guide.app.ui.booking.view_holder;

import android.view.View;
import android.widget.TextView;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

/**
 * One value of a select list (select_dialog_item). A tap reports the shown value.
 */
public class BookingSelectViewHolder extends ItemFactory.ViewHolder {

    private final TextView mTitleView;

    public BookingSelectViewHolder(View itemView) {
        super(itemView);
        mTitleView = itemView.findViewById(R.id.title);
    }

    /**
     * Must run on each bind; the click reports this text.
     */
    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setListener(Listener listener) {
        // The text is read at tap time, not when the listener is set, so a later setTitle changes
        // what is reported.
        itemView.setOnClickListener(v -> listener.onClick(mTitleView.getText().toString()));
    }

    public interface Listener {
        void onClick(String value);
    }
}
