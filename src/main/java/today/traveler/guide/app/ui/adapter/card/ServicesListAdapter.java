/*
 * Shows a flat list of services whose storage and row views belong to a ServiceCardItemFactory
 * installed as the default item factory. The adapter registers itself as that factory's click
 * listener and turns a clicked position into the matching Service for its own listener. clear and
 * addAll change the factory's items and then refresh the whole list.
 */
package today.traveler.guide.app.ui.adapter.card;

import android.view.View;

import java.util.List;

import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.ui.adapter.ListAdapter;
import today.traveler.guide.app.ui.adapter.itemFactory.card.ServiceCardItemFactory;

public class ServicesListAdapter extends ListAdapter<Service> implements ServiceCardItemFactory.ServiceListener {

	/**
	 * Receives the Service behind each row click; stored as given.
	 */
	private ListServicesListener mListener;

	public interface ListServicesListener {
		void onClickService(Service service);
	}

	public ServicesListAdapter(ListServicesListener listServicesListener) {
		mListener = listServicesListener;
		ServiceCardItemFactory itemFactory = new ServiceCardItemFactory(this);
		setDefaultItemFactory(itemFactory);
	}

	@Override
	public void onClickService(View view, int position) {
		// The position is resolved against the factory's current items at click time.
		Service item = getDefaultItemFactory().getItemByPosition(position);
		mListener.onClickService(item);
	}

	public void clear() {
		getDefaultItemFactory().clear();
		this.notifyDataSetChanged();
	}

	public void addAll(List<Service> items) {
		// Null input is ignored and causes no refresh.
		if (items == null) return;
		getDefaultItemFactory().addAll(items);
		this.notifyDataSetChanged();
	}

	public List<Service> getItems() {
		return getDefaultItemFactory().getItems();
	}
}
