/*
 * Shows a mixed list of Objects and Service items through a ListObjectItemFactory, which is
 * installed as the default item factory of a RecyclerListAdapter. Each public call forwards list
 * edits, layout mode or location and radius to that factory and then sends a RecyclerView change
 * notification. The factory reports taps by position through ObjectsListener. The adapter looks up
 * the item at that position and routes it to the screen's ListObjectsListener by its runtime type.
 */
package today.traveler.guide.app.ui.adapter.listObject;

import android.location.Location;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.objects.Objects;
import today.traveler.guide.app.objects.Service;
import today.traveler.guide.app.ui.adapter.RecyclerListAdapter;
import today.traveler.guide.app.ui.adapter.itemFactory.listObject.ListObjectItemFactory;

/**
 * DataT only limits what addAll accepts; every read back goes through ObjectItem and instanceof
 * checks.
 */
public class ListObjectAdapter<DataT extends ObjectItem> extends RecyclerListAdapter implements ListObjectItemFactory.ObjectsListener {

    /**
     * Receives the typed click callbacks; onClickObject calls it without a null check, so the
     * constructor needs a non-null listener.
     */
    private ListObjectsListener mListener;

    public interface ListObjectsListener {
        void onClickObject(View view, Objects object);
        void onClickService(View view, Service service);
    }

    public ListObjectAdapter(ListObjectsListener listener) {
        mListener = listener;
        // Passing this lets the factory report taps by position to onClickObject(View, int).
        setDefaultItemFactory(new ListObjectItemFactory<>(this));
    }

    public void clear() {
        ((ListObjectItemFactory) getDefaultItemFactory()).clear();
        notifyDataSetChanged();
    }

    public void addAll(List<DataT> items) {
        // The count is read before the factory grows, so it is the first inserted index; with 5
        // rows and 3 new items the range starts at 5 with length 3.
        int start = getItemCount();
        ((ListObjectItemFactory) getDefaultItemFactory()).addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Returns a new list holding only Objects instances; Service and other ObjectItem subtypes are
     * skipped and order is kept.
     */
    public List<Objects> getItems(){
        List<ObjectItem> tmp = ((ListObjectItemFactory) getDefaultItemFactory()).getItems();
        List<Objects> list = new ArrayList<>();
        for (ObjectItem item : tmp){
            if (item instanceof Objects){
                list.add((Objects) item);
            }
        }

        return list;
    }

    /**
     * Returns a new list holding only Service instances, in the factory's order.
     */
    public List<Service> getServiceItems(){
        List<Service> list = new ArrayList<>();
        List<ObjectItem> tmp = ((ListObjectItemFactory) getDefaultItemFactory()).getItems();
        for (ObjectItem item : tmp){
            if (item instanceof Service){
                list.add((Service) item);
            }
        }

        return list;
    }

    public void setView(boolean view){
        Log.d("ololo", "setView: " + view);
        ((ListObjectItemFactory) getDefaultItemFactory()).setList(view);
        // A full refresh is used because the flag passed to setList can change how every row is
        // laid out.
        notifyDataSetChanged();
    }

    public void setCurrentLocation(Location location, Integer radius) {
        ((ListObjectItemFactory) getDefaultItemFactory()).setCurrentLocation(location);
        ((ListObjectItemFactory) getDefaultItemFactory()).setRadius(radius);
        // Location and radius are both set before one refresh, so rows rebind once with both
        // values.
        notifyDataSetChanged();
    }

    public Location getCurrentLocation(){
        return ((ListObjectItemFactory) getDefaultItemFactory()).getCurrentLocation();
    }

    @Override
    public void onClickObject(View view, int position) {
        // An item that is neither Objects nor Service produces no callback.
        ObjectItem item = (ObjectItem) ((ListObjectItemFactory) getDefaultItemFactory()).getItemByPosition(position);

        if (item instanceof Objects)
            mListener.onClickObject(view, (Objects) item);
        if (item instanceof Service)
            mListener.onClickService(view, (Service) item);
    }
}
