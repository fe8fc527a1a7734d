package today.traveler.guide.app.ui.booking.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.booking.filter.fields.BooleanField;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

/**
 * Switch row of view_booking_switch_block; toggling writes the state back to the field.
 */
public class BookingSwitchViewHolder extends ItemFactory.ViewHolder {

    private final SwitchCompat mSwitchView;
    private final TextView mTextView;

    public BookingSwitchViewHolder(View itemView) {
        super(itemView);
        mSwitchView = itemView.findViewById(R.id.switch_view);
        mTextView = itemView.findViewById(R.id.switch_text);
    }

    public void bind(BooleanField field) {
        mTextView.setText(field.getFieldTitle());
        // The old listener goes first, so setting the bound value does not write to the field.
        mSwitchView.setOnCheckedChangeListener(null);
        mSwitchView.setChecked(field.getValue() != null && field.getValue());
        mSwitchView.setOnCheckedChangeListener((buttonView, isChecked) -> field.setValue(isChecked));
    }
}
