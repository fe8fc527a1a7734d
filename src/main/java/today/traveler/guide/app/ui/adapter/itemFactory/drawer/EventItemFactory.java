/*
 * Supplies the single "events" entry of the navigation drawer and tracks whether it is selected.
 * onCreateViewHolder inflates the drawer row and builds the Category that serves as this entry's
 * selection key. onBindViewHolder shows the icon and title through an Event adapter and highlights
 * the row when that Category is selected. A tap clears every selection in the factory, selects
 * this Category and then notifies the EventListener. getItemCount reports one row regardless of
 * any items.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import today.traveler.guide.R;
import today.traveler.guide.app.CityGuideApplication;
import today.traveler.guide.app.objects.Category;
import today.traveler.guide.app.ui.adapter.itemFactory.ItemFactory;
import today.traveler.guide.app.ui.adapter.itemFactory.SingleChoiceItemFactory;
import today.traveler.guide.app.ui.widget.DrawerItemView;

public class EventItemFactory extends SingleChoiceItemFactory<Category> {

    public interface EventListener {
        void onClickEventItem();
    }

    private EventListener mListener;
    /**
     * Selection key shared by all holders. It is assigned in onCreateViewHolder, which runs before
     * the returned holder is bound or clicked.
     */
    private Category category;
    /**
     * Id string stored in the entry's Category.
     */
    public static final String EVENT_KEY = "event";
    /**
     * Display adapter for the row. getIcon returns a mipmap resource id, and getTitle reads the
     * events string through the application context on every call.
     */
    public class Event implements DrawerItemView.CategoryAdapter {

        @Override
        public Object getIcon() {
            return R.mipmap.ic_calendar_grey;
        }

        @Override
        public String getTitle() {
            return CityGuideApplication.getsContext().getString(R.string.item_events);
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
            // Clearing first leaves this entry as the only selection. The listener runs last, so
            // it sees the updated state.
            unselectAll();
            selectItem(category);
            mListener.onClickEventItem();
        }
    }

    public EventItemFactory(EventListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Exactly one row. The count does not depend on any item list.
        return 1;
    }

    @Override
    public String getItemId(Category item) {
        return null;
    }

    @Override
    public long getId(Category item) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_drawer_menu_view, parent, false);
        // Replaced on every row creation. The title uses the same string resource as
        // Event.getTitle.
        category = new Category(EVENT_KEY, CityGuideApplication.getsContext().getString(R.string.item_events));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        super.onBindViewHolder(viewholder, position);
        ItemViewHolder holder = (ItemViewHolder) viewholder;
        holder.getDrawerItemView().setItem(new Event());
        // The highlight follows the stored selection, so after a tap the row shows as selected
        // once it is bound again.
        holder.getDrawerItemView().setSelected(isItemSelected(category));
    }
}
