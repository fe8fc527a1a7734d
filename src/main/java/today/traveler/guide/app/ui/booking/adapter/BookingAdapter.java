/*
 * Booking list adapter built on RecyclerListAdapter and injected once per fragment scope with the
 * filter bound under the name "filter"; BookingAdapterController gives it its item factories.
 */
package today.traveler.guide.app.ui.booking.adapter;

import javax.inject.Inject;
import javax.inject.Named;

import today.traveler.guide.app.di.scope.PerFragment;
import today.traveler.guide.app.ui.booking.filter.Filter;
import today.traveler.guide.app.ui.common.adapter.RecyclerListAdapter;

@PerFragment
public class BookingAdapter extends RecyclerListAdapter {

    private Listener mListener;

    @Inject
    public BookingAdapter(@Named("filter") Filter filter){

    }

    public interface Listener {

    }
}
