/*
 * Supplies the "home" entry of the navigation drawer: one row showing the search icon with the
 * home title. A tap on the row is passed to the HomeListener. It extends ItemFactory directly
 * rather than the single-choice base, so it keeps no selection and a tap does nothing except
 * notify the listener. onCreateViewHolder inflates the shared drawer row, and its holder registers
 * itself as the click listener. onBindViewHolder then fills the row.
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

public class HomeItemFactory extends ItemFactory {

    public interface HomeListener {
        void onClickHomeItem();
    }

    private HomeListener mListener;
    /**
     * Display adapter. The icon is a drawable resource id, and the title is read from the home
     * string resource on each call.
     */
    public class Home implements DrawerItemView.CategoryAdapter {

        @Override
        public Object getIcon() {
            return R.drawable.search_icon;
        }

        @Override
        public String getTitle() {
            return CityGuideApplication.getsContext().getString(R.string.home);
        }
    }

    public class ItemViewHolder extends ItemFactory.ViewHolder implements View.OnClickListener {

        @BindView(R.id.widget_item_drawer_menu)
        DrawerItemView mDrawerItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public DrawerItemView getDrawerItemView() {
            return mDrawerItemView;
        }

        @Override
        public void onClick(View view) {
            // No selection is changed here. The listener alone decides what a home tap does.
            mListener.onClickHomeItem();
        }
    }

    public HomeItemFactory(HomeListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Always one row. No item list is consulted.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_drawer_menu_view, parent, false);
        // The holder's constructor binds the DrawerItemView and sets itself as the row's click
        // listener.
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        super.onBindViewHolder(viewholder, position);
        ItemViewHolder holder = (ItemViewHolder) viewholder;
        // Each bind gets a new Home adapter. It holds no fields and reads the home title from
        // the application context.
        holder.getDrawerItemView().setItem(new Home());
    }
}
