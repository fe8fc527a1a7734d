/*
 * Connects a HomeItemFactory.ItemViewHolder to the DrawerItemView in its row. The constructor
 * looks the view up by id, and unbind clears it along with the held holder. Calling unbind twice
 * throws.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.drawer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.widget.DrawerItemView;

public class HomeItemFactory$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value marks the bindings as already cleared.
     */
    private HomeItemFactory.ItemViewHolder target;

    public HomeItemFactory$ItemViewHolder_ViewBinding(HomeItemFactory.ItemViewHolder target,
                                                       View source) {
        this.target = target;

        // Fails if the row lacks this id or the view is not a DrawerItemView. The quoted text
        // names the field in the error.
        target.mDrawerItemView = Utils.findRequiredViewAsType(source,
                R.id.widget_item_drawer_menu, "field 'mDrawerItemView'", DrawerItemView.class);
    }

    @Override
    public void unbind() {
        HomeItemFactory.ItemViewHolder target = this.target;
        // A repeated unbind reaches here with target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerItemView = null;
    }
}
