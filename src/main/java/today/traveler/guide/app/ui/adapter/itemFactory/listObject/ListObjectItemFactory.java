/*
 * Adapts a list of ObjectItem data to rows that show each object against a current location and
 * radius, in one of two styles. setList, setCurrentLocation and setRadius only store values that
 * are read later. isList is read both when a holder is built, to hide one of its two views, and on
 * every bind, to pick which view receives the item. So setList must be called before holders are
 * created; if it changes later, existing holders keep their old visibility while data goes into
 * the hidden view. Taps report the row view and position to the ObjectsListener.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.listObject;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import today.traveler.guide.R;
import today.traveler.guide.app.objects.ObjectItem;
import today.traveler.guide.app.ui.adapter.itemFactory.BaseItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.ItemFactory;
import today.traveler.guide.app.ui.widget.ObjectItemView;
import today.traveler.guide.app.ui.widget.ObjectItemViewList;

public class ListObjectItemFactory<DataT extends ObjectItem> extends BaseItemFactory<DataT> {
	private ObjectsListener mListener;
	private Location mCurrentLocation;
	private Integer mRadius;
	private boolean isList;
	private int mAnimationPosition = -1;

	public ListObjectItemFactory(ObjectsListener listener) {
		mListener = listener;
	}

	@Override
	public String getItemId(final ObjectItem item) {
		return item.getIdItem();
	}

	@Override
	public long getId(final ObjectItem item) {
		// The item's index is taken as an int value and then widened to the long id; a null index
		// throws.
		return item.getIndexItem().intValue();
	}

	@Override
	public ItemFactory.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_item_object_view, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ItemFactory.ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		ObjectItem item = getItemByPosition(position);
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		if (isList) {
			// mCurrentLocation and mRadius stay null until their setters run, and are passed on as
			// they are.
			viewHolder.getObjectItemViewList().setObject(item, mCurrentLocation, mRadius);
		} else {
			viewHolder.getObjectItemView().setObject(item, mCurrentLocation, mRadius);
		}
	}

	public Location getCurrentLocation() {
		return mCurrentLocation;
	}

	public void setCurrentLocation(final Location currentLocation) {
		mCurrentLocation = currentLocation;
	}

	public void setRadius(final Integer radius) {
		mRadius = radius;
	}

	/**
	 * The Boolean is unboxed into the primitive field, so passing null throws.
	 */
	public void setList(final Boolean list) {
		isList = list;
	}

	public class ItemViewHolder extends ItemFactory.ViewHolder implements View.OnClickListener {
		@BindView(R.id.widget_item_list_objects)
		ObjectItemView mObjectItemView;

		@BindView(R.id.widget_item_list_objects_list)
		ObjectItemViewList mObjectItemViewList;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The outer isList is read here once, so the visible style is fixed for the life of
			// this holder.
			if (isList) {
				mObjectItemView.setVisibility(View.GONE);
				mObjectItemViewList.setVisibility(View.VISIBLE);
			} else {
				mObjectItemView.setVisibility(View.VISIBLE);
				mObjectItemViewList.setVisibility(View.GONE);
			}
			itemView.setOnClickListener(this);
		}

		public ObjectItemView getObjectItemView() {
			return mObjectItemView;
		}

		public ObjectItemViewList getObjectItemViewList() {
			return mObjectItemViewList;
		}

		@Override
		public void onClick(final View view) {
			// Passes the tapped row view along with the holder's position.
			mListener.onClickObject(view, getPosition());
		}
	}

	public interface ObjectsListener {
		void onClickObject(View view, int position);
	}
}
