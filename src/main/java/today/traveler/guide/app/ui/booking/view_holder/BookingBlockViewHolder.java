package today.traveler.guide.app.ui.booking.view_holder;

import android.view.View;

import androidx.databinding.BaseObservable;

import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;

/**
 * Row of view_item_booking_block. Its view model carries the filter the row shows and the listener
 * that handles it.
 */
public class BookingBlockViewHolder extends ItemFactory.ViewHolder {

    public final ViewModel viewModel = new ViewModel();

    public BookingBlockViewHolder(View itemView) {
        super(itemView);
    }

    public static class ViewModel extends BaseObservable {
        private Filter mFilter;
        private Listener mListener;

        public void setFilter(Filter filter) {
            mFilter = filter;
            notifyChange();
        }

        public void setListener(Listener listener) {
            mListener = listener;
        }
    }

    public interface Listener {
    }
}
