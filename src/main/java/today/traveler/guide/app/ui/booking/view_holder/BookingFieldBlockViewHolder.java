package today.traveler.guide.app.ui.booking.view_holder;

import android.view.View;
import android.widget.TextView;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.booking.filter.fields.StringField;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

/**
 * Row of view_booking_date_block for a string field: the title (with " *" when required), the
 * current value and the field's error. A tap on the row reports the field to the Listener.
 */
public abstract class BookingFieldBlockViewHolder extends ItemFactory.ViewHolder {

    private final TextView mTitleView;
    private final TextView mValueView;
    private final TextView mErrorView;
    private final Listener mListener;

    protected BookingFieldBlockViewHolder(View itemView, Listener listener) {
        super(itemView);
        mListener = listener;
        mTitleView = itemView.findViewById(R.id.title);
        mValueView = itemView.findViewById(R.id.sub_title);
        mErrorView = itemView.findViewById(R.id.sub_title_error);
    }

    public void bind(StringField field) {
        boolean required = field.getFieldRequired() != null && field.getFieldRequired();
        mTitleView.setText(field.getFieldTitle() + (required ? " *" : ""));
        mValueView.setText(field.getValue());
        mErrorView.setText(field.getError());
        mErrorView.setVisibility(field.getError() == null ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(v -> mListener.onClickView(field.getFieldId(), field.getFieldTitle()));
    }

    public interface Listener {
        void onClickView(String fieldId, String fieldTitle);
    }
}
