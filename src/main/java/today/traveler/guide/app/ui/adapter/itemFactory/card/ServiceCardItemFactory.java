/*
 * Supplies the rows of a card-style list of Service items. onCreateViewHolder inflates one row and
 * wraps it in an ItemViewHolder, which also registers itself as the row's click listener.
 * onBindViewHolder fetches the Service for the position and passes it to the row's
 * ServiceItemView. A tap on any row is forwarded to the ServiceListener given to the constructor.
 * Items are identified by their string id and by their numeric index.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.ui.adapter.itemFactory.BaseItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.ItemFactory;
import today.traveler.guide.app.ui.widget.ServiceItemView;

public class ServiceCardItemFactory extends BaseItemFactory<Service> {

    /**
     * Receives each row tap as the tapped view and the holder's position at the moment of the
     * click.
     */
    public interface ServiceListener {
        void onClickService(View serviceView, int position);
    }

    /**
     * Shared by every holder this factory creates, so all rows report to the same listener.
     */
    private ServiceListener mListener;
    public class ItemViewHolder extends ItemFactory.ViewHolder implements View.OnClickListener {

        @BindView(R.id.widget_item_list_services)
        ServiceItemView mServiceItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public ServiceItemView getServiceItemView() {
            return mServiceItemView;
        }

        @Override
        public void onClick(View view) {
            // Position is read at click time, so a row recycled for another item reports its
            // current position.
            mListener.onClickService(view, getPosition());
        }
    }

    public ServiceCardItemFactory(ServiceListener listener) {
        mListener = listener;
    }

    @Override
    public String getItemId(Service item) {
        // String identity comes from the Service's own id, not from its position in the list.
        return item.getIdItem();
    }

    @Override
    public long getId(Service item) {
        return item.getIndexItem().intValue();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_service_view, parent, false);
        // Binding the view fields and setting the click listener both happen in the holder's
        // constructor.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        // The base binding runs first. Then the Service at this position replaces whatever the
        // recycled row showed before.
        super.onBindViewHolder(viewholder, position);
        Service item = getItemByPosition(position);
        ItemViewHolder holder = (ItemViewHolder) viewholder;
        holder.getServiceItemView().setService(item);
    }
}
