/*
 * Supplies one fixed drawer menu row to a list adapter. getItemCount always returns 1, and
 * onCreateViewHolder inflates the drawer item layout. onBindViewHolder then fills that layout's
 * DrawerItemView with a WebCam, whose icon and title come from fixed resources. A tap anywhere on
 * the row goes through ItemViewHolder.onClick to the WebCamListener given to the constructor.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.ui.adapter.itemFactory.ItemFactory;
import today.traveler.guide.app.ui.widget.DrawerItemView;

public class WebCamItemFactory extends ItemFactory {
	private WebCamListener mListener;

	public WebCamItemFactory(WebCamListener listener) {
		mListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_item_drawer_menu_view, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
		// A new WebCam is made on every bind. It holds no state, so the row shows the same icon
		// and title each time.
		itemViewHolder.getDrawerItemView().setItem(new WebCam());
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	public class ItemViewHolder extends ViewHolder implements View.OnClickListener {
		@BindView(R.id.widget_item_drawer_menu)
		DrawerItemView mDrawerItemView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The whole row is the click target, not only the DrawerItemView inside it.
			itemView.setOnClickListener(this);
		}

		public DrawerItemView getDrawerItemView() {
			return mDrawerItemView;
		}

		@Override
		public void onClick(final View view) {
			// mListener is the one passed to the factory's constructor and is not checked here, so
			// a null listener throws on the first tap.
			mListener.onClickWebCamItem();
		}
	}

	public interface WebCamListener {
		void onClickWebCamItem();
	}

	public class WebCam implements DrawerItemView.CategoryAdapter {
		@Override
		public Object getIcon() {
			return R.mipmap.ic_video_grey600_24dp;
		}

		@Override
		public String getTitle() {
			// The title is read from string resources through the application context each time it
			// is asked for.
			return CityGuideApplication.getsContext().getString(R.string.item_web_cam);
		}
	}
}
