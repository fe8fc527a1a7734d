/*
 * Supplies the "favorite" entry of the navigation drawer as a selectable row. onCreateViewHolder
 * inflates the shared drawer layout and creates the Category used as this entry's selection key.
 * onBindViewHolder shows a Favorite adapter and highlights the row if that Category is selected. A
 * click clears all selections, selects this Category and notifies the FavoriteListener. The row
 * count is left to the SingleChoiceItemFactory base.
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

public class FavoriteItemFactory extends SingleChoiceItemFactory<Category> {

    public interface FavoriteListener {
        void onClickFavorite();
    }

    private FavoriteListener mListener;
    /**
     * Selection key shared by every holder. It is assigned in onCreateViewHolder before the new
     * holder can be bound or clicked.
     */
    private Category category;

    /**
     * Key used both in the Category and as the string id reported for every item.
     */
    public static final String FAVORITE_KEY = "favorite";
    /**
     * Row adapter. The icon is a mipmap resource id, and the title is read from the favorite
     * string resource on each call.
     */
    public class Favorite implements DrawerItemView.CategoryAdapter {

        @Override
        public Object getIcon() {
            return R.mipmap.ic_heart_grey;
        }

        @Override
        public String getTitle() {
            return CityGuideApplication.getsContext().getString(R.string.item_favorite);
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
            // Unselect-then-select keeps at most this one entry selected before the listener is
            // told about the click.
            unselectAll();
            selectItem(category);
            mListener.onClickFavorite();
        }
    }

    public FavoriteItemFactory(FavoriteListener listener) {
        mListener = listener;
    }

    @Override
    public String getItemId(Category item) {
        // Every item gets the same string id, whatever Category is passed.
        return FAVORITE_KEY;
    }

    @Override
    public long getId(Category item) {
        // The numeric id comes from the Category's index, read through intValue.
        return item.getIndex().intValue();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_item_drawer_menu_view, parent, false);
        // Rebuilt whenever a row is created. Its title comes from the same resource that
        // Favorite.getTitle uses.
        category = new Category(FAVORITE_KEY, CityGuideApplication.getsContext().getString(R.string.item_favorite));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        super.onBindViewHolder(viewholder, position);
        ItemViewHolder holder = (ItemViewHolder) viewholder;
        holder.getDrawerItemView().setItem(new Favorite());
        // The row is highlighted only while the stored Category counts as selected in the base
        // class.
        holder.getDrawerItemView().setSelected(isItemSelected(category));
    }
}
