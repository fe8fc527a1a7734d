/*
 * Wraps a ListAdapter whose rows all come from one default gallery item factory, chosen at
 * construction: the scale factory when the type is "scale", and the plain photo factory otherwise.
 * Items are stored in and read from that factory. The factory reports taps back to this adapter,
 * which passes the tapped position on to the Listener.
 */
package today.traveler.guide.app.ui.adapter.photogallery;

import java.util.ArrayList;
import java.util.List;

import today.traveler.guide.app.ui.adapter.ListAdapter;
import today.traveler.guide.app.ui.adapter.itemFactory.BaseItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.photogallery.BaseGalleryItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.photogallery.PhotoGalleryItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.photogallery.PhotoGalleryScaleItemFactory;

public class PhotoGalleryAdapter<DataT extends BaseGalleryItemFactory.PhotoGalleryPager> extends ListAdapter<DataT> implements BaseItemFactory.ClickListener{

    public static final String SCALE = "scale";

    private Listener mListener;

    public PhotoGalleryAdapter(Listener listener){

        // A null type selects the plain PhotoGalleryItemFactory.
        this(listener, null);
    }

    public PhotoGalleryAdapter(Listener listener, String type){

        this.mListener = listener;

        // Exact, case-sensitive match, so "Scale" selects the plain factory.
        if(type != null && type.equals(SCALE) )
        {
            setDefaultItemFactory(new PhotoGalleryScaleItemFactory<>(this));
        }
        else
        {
            setDefaultItemFactory(new PhotoGalleryItemFactory<>(this));
        }
    }

    public void addItems(List<DataT> items){

        // A null list is ignored and the current items stay as they are.
        if(items == null)
            return;

        ((BaseGalleryItemFactory)getDefaultItemFactory()).addAll(items);
    }

    public ArrayList getItems(){

        return ((BaseGalleryItemFactory)getDefaultItemFactory()).getItems();
    }

    @Override
    public void onClick(int position) {
        mListener.onClickImage(position);
    }

    /**
     * Long presses are accepted from the factory but trigger nothing.
     */
    @Override
    public void onLongClick(int position) {

    }

    public interface Listener {

        void onClickImage(int position);
    }
}
