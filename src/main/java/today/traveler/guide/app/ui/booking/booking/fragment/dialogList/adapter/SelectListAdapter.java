/*
 * Adapter for a selection list of Parameter items: the injected item factory builds the rows, and
 * a click on a value goes from the factory to this adapter and then to the single outer listener.
 * The constructor wires the factory both ways, so setListener must be called before the first
 * click is forwarded.
 */
package today.traveler.guide.app.ui.booking.booking.fragment.dialogList.adapter;

import java.util.List;

import javax.inject.Inject;

import today.traveler.guide.app.di.scope.PerDialogFragment;
import today.traveler.guide.app.objects.domain.Parameter;
import today.traveler.guide.app.ui.booking.item_factory.BookingSelectItemFactory;
import today.traveler.guide.app.ui.common.adapter.ListAdapter;

/**
 * Адаптеры элементов списка выбора бронирования
 */
@PerDialogFragment
public class SelectListAdapter extends ListAdapter<Parameter> implements BookingSelectItemFactory.Listener {

    @Inject
    SelectListAdapter(BookingSelectItemFactory factory) {
        super();
        setDefaultItemFactory(factory);
        factory.setListener(this);
    }
    public void setListener(Listener listener) {
        this.mListener = listener;
    }
    /**
     * Null is ignored, while an empty list still triggers a full refresh.
     */
    public void addItems(List<Parameter> data) {
        if (data == null)
            return;
        getDefaultItemFactory().addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onClickValue(String value) {
        mListener.onClickValue(value);
    }
    public interface Listener {
        void onClickValue(String value);
    }
    private Listener mListener;

}
