/*
 * Base class for photo gallery factories whose items implement PhotoGalleryPager. It stores the
 * shared click listener and takes each item's string id and numeric id directly from the item.
 * Each subclass must inflate its own holder in onCreateViewHolder.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.photogallery;

import android.view.ViewGroup;

import today.traveler.guide.app.ui.adapter.itemFactory.BaseItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.ItemFactory;

public abstract class BaseGalleryItemFactory <DataT extends BaseGalleryItemFactory.PhotoGalleryPager> extends BaseItemFactory<DataT> {
	/**
	 * Subclass holders use this listener for image taps and pass the tapped item's position.
	 */
	protected BaseItemFactory.ClickListener mListener;

	public BaseGalleryItemFactory(BaseItemFactory.ClickListener listener) {
		mListener = listener;
	}

	@Override
	public String getItemId(final DataT item) {
		return item.getItemId();
	}

	@Override
	public long getId(final DataT item) {
		return item.getId();
	}

	@Override
	public abstract ItemFactory.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType);

	/**
	 * In the subclasses, getUrl supplies the address that is loaded. The two id methods back
	 * getItemId and getId above.
	 */
	public interface PhotoGalleryPager {
		long getId();
		String getItemId();
		String getPhotoDescription();
		String getUrl();
	}

}
