package today.traveler.guide.app.ui.adapter.itemFactory.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.adapter.itemFactory.ItemFactory;

/**
 * Supplies the drawer's header row, a fixed view with no data and no click.
 */
public class HeaderItemFactory extends ItemFactory {

	@Override
	public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_item_drawer_header_view, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return 1;
	}
}
