/*
 * Produces a single booking block row. It inflates the block layout and hands the injected filter,
 * with itself as listener, to the holder's view model. It then fills the description view from the
 * filter's action. The Filter is the one bound under "filter", the same object the description
 * factory receives.
 */
package today.traveler.guide.app.ui.booking.item_factory;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;
import javax.inject.Named;

import today.traveler.guide.R;
import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.booking.view_holder.BookingBlockViewHolder;
import today.traveler.guide.app.ui.common.item_factory.ItemFactory;
import today.traveler.guide.databinding.ViewItemBookingBlockBinding;

@PerFragment
public class BookingBlockItemFactory extends ItemFactory implements BookingBlockViewHolder.Listener {

    private Filter mFilter;

    @Inject
    public BookingBlockItemFactory(@Named("filter") Filter filter) {
        mFilter = filter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewItemBookingBlockBinding binding = ViewItemBookingBlockBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new BookingBlockViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        BookingBlockViewHolder bookingBlockViewHolder = (BookingBlockViewHolder) holder;
        // Done on every bind so the holder's view model always refers to this factory's filter and
        // listener, whichever holder is being reused.
        bookingBlockViewHolder.viewModel.setFilter(mFilter);
        bookingBlockViewHolder.viewModel.setListener(this);

        // The lookup below reads mFilter.action, so the filter must carry a non-null action.
        TextView tv = holder.itemView.findViewById(R.id.widget_description);
        // The action description, when present, is rendered as HTML into the description view on every bind.
        if (mFilter.action.getDescription() != null) {
            tv.setText(Html.fromHtml(mFilter.action.getDescription()));
        } else {
            // Clearing matters for a recycled view, which would otherwise keep the text from its
            // previous bind.
            tv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The block is always one row, whatever the filter contains.
        return 1;
    }

}
