/*
 * List factory for the options of a select dialog. Each Parameter becomes a row titled with its
 * value, and tapping a row forwards that value to the Listener. Items come from BaseItemFactory
 * through getItemByPosition. getItemId keys a row by its value text and getId by the parameter's
 * numeric id.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.domain.Parameter;
import today.traveler.guide.app.ui.booking.view_holder.BookingSelectViewHolder;
import today.traveler.guide.app.ui.common.item_factory.BaseItemFactory;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

public class BookingSelectItemFactory extends BaseItemFactory<Parameter> implements BookingSelectViewHolder.Listener {

    private Listener mListener;

    @Inject
    BookingSelectItemFactory() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_dialog_item, parent, false);
        return new BookingSelectViewHolder(view);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        Parameter parameter = getItemByPosition(position);
        BookingSelectViewHolder bookingSelectViewHolder = (BookingSelectViewHolder) holder;
        bookingSelectViewHolder.setTitle(parameter.getValue());
        // The factory registers itself as the holder's listener on each bind, so a tap reaches
        // onClick; setListener must already have been called.
        bookingSelectViewHolder.setListener(this);
    }

    @Override
    public String getItemId(Parameter parameter) {
        // Two parameters with the same value text share this string id.
        return parameter.getValue();
    }

    @Override
    public long getId(Parameter parameter) {
        return parameter.getId();
    }

    @Override
    public void onClick(String value) {
        mListener.onClickValue(value);
    }

    public interface Listener {
        void onClickValue(String value);
    }
}
