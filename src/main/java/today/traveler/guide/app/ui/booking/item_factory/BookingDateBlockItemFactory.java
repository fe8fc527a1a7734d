/*
 * One-row item for a date field that binds a StringField to a date block holder. Clicks go to a
 * Listener with the stored date split into parts. The picked date comes back through
 * setSelectedDate, which updates the field and writes it to application preferences under the
 * field id. setListener has to be called before any click reaches onClickView, since the listener
 * is used without a null check.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.ui.booking.filter.fields.StringField;
import today.traveler.guide.app.ui.booking.view_holder.BookingDateBlockViewHolder;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

@PerFragment
public class BookingDateBlockItemFactory extends ItemFactory implements BookingDateBlockViewHolder.Listener {
    private StringField mField;
    private Listener mListener;

    public BookingDateBlockItemFactory(StringField field) {
        mField = field;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSelectedDate(Integer year, Integer month, Integer day) {
        // The month arrives zero-based and is shifted by one, with day and month padded to two
        // digits and the year to four; day 7 with month 0 becomes "07.01." followed by the year.
        String date = String.format(Locale.US, "%02d.%02d.%04d", day, month + 1, year);
        mField.setValue(date);
        // Stored under the field id, so preferences keep the latest chosen date for each field;
        // apply writes in the background.
        CityGuideApplication.getApplicationPreferences().edit().putString(mField.getFieldId(), date).apply();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_booking_date_block, parent, false);
        return new BookingDateBlockViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        BookingDateBlockViewHolder bookingDateBlockViewHolder = (BookingDateBlockViewHolder) holder;

        bookingDateBlockViewHolder.bind(mField);
    }

    public void setError(String error) {
        mField.setError(error);
    }

    @Override
    public void onClickView(String fieldId, String fieldTitle) {
        // With no stored date the listener gets three nulls instead of parts.
        if (mField.getValue() == null || mField.isEmpty()) {
            mListener.onClickDateView(fieldId, fieldTitle, null, null, null);
        } else {
            // A value stored as dd.MM.yyyy splits into day, month, year and is passed as year,
            // month, day; the month here is the one-based text as stored, unlike the zero-based
            // month setSelectedDate takes.
            String[] date = mField.getValue().replace(".", "-").split("-");
            if (date.length >= 3) {
                mListener.onClickDateView(fieldId, fieldTitle, date[2], date[1], date[0]);
            } else {
                // A value with fewer than three parts is treated the same as no date.
                mListener.onClickDateView(fieldId, fieldTitle, null, null, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public interface Listener {
        void onClickDateView(String fieldId, String fieldTitle, String year, String month, String day);
    }
}
