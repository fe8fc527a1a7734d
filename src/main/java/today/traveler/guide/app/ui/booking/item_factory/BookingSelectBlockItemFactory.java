/*
 * One-row item for a choice field that binds a StringField to a select block holder. On click it
 * hands the listener the field's id, title, current value and options. The chosen value comes back
 * through setSelectedValue, which stores it on the field and in application preferences under the
 * field id. setListener must be called before the first click, as onClickView uses the listener
 * without a null check.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.ui.booking.filter.fields.StringField;
import today.traveler.guide.app.ui.booking.view_holder.BookingSelectBlockViewHolder;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

public class BookingSelectBlockItemFactory extends ItemFactory implements BookingSelectBlockViewHolder.Listener {

    private StringField mField;
    private Listener mListener;

    public BookingSelectBlockItemFactory(StringField field) {
        mField = field;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_booking_date_block, parent, false);
        return new BookingSelectBlockViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BookingSelectBlockViewHolder bookingSelectBlockViewHolder = (BookingSelectBlockViewHolder) holder;
        bookingSelectBlockViewHolder.bind(mField);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSelectedValue(String value) {
        mField.setValue(value);
        // Uses the field id as the preference key, the same scheme as the date factory, so
        // preferences hold the latest value per field.
        CityGuideApplication.getApplicationPreferences().edit().putString(mField.getFieldId(), value).apply();
    }

    @Override
    public void onClickView(String fieldId, String fieldTitle) {
        // Sends the field's own id and title rather than the ones the holder passed in, along with
        // the current value and the full option list.
        mListener.onClickSelectView(mField.getFieldId(), mField.getFieldTitle(), mField.getValue(), mField.getFieldOptions());
    }

    public interface Listener {
        void onClickSelectView(String fieldId, String fieldTitle, String fieldValue, List<String> fieldOptions);
    }
}
