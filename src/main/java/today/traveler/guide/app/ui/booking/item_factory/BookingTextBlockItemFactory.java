/*
 * Supplies one list row for a single StringField and passes taps on it outward. The view holder
 * gets this factory as its listener, so a tap reaches onClickView, which reports the field's id,
 * title, type and current value to the Listener given through setListener. setSelectedValue writes
 * a chosen value back into the field and also keeps it in application preferences under the field
 * id.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.ui.booking.filter.fields.StringField;
import today.traveler.guide.app.ui.booking.view_holder.BookingTextBlockViewHolder;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

public class BookingTextBlockItemFactory extends ItemFactory
        implements BookingTextBlockViewHolder.Listener {

    //interface Listener
    public interface Listener {
        void onClickTextView(String field_id, String field_title, String field_type, String value);
    }

    private Listener mListener;

    private StringField mField;

    public BookingTextBlockItemFactory(StringField field) {
        this.mField = field;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_booking_date_block, parent, false);
        return new BookingTextBlockViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        BookingTextBlockViewHolder holder = (BookingTextBlockViewHolder) viewHolder;
        holder.bind(mField);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * The value goes into the field first, so the next onBindViewHolder gives the holder the new
     * value. The preference write uses apply, which saves asynchronously.
     */
    public void setSelectedValue(String selectedValue) {
        mField.setValue(selectedValue);

        CityGuideApplication.getApplicationPreferences().edit().putString(
                mField.getFieldId(),
                selectedValue
        ).apply();
    }

    public void setError(String error) {
        mField.setError(error);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Both arguments are ignored, and all four reported values come from mField. setListener must
     * have been called before the first tap, because mListener is used without a null check.
     */
    @Override
    public void onClickView(String field_id, String field_title) {
        mListener.onClickTextView(mField.getFieldId(),
                mField.getFieldTitle(),
                mField.getFieldType(),
                mField.getValue()
        );
    }
}
