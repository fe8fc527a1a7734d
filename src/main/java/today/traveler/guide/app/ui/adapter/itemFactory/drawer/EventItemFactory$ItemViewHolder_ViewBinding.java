/*
 * Connects an EventItemFactory.ItemViewHolder to the DrawerItemView in its row. The constructor
 * looks up the view by id and assigns it to the holder. unbind clears the field and the stored
 * holder, and a second unbind throws.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.drawer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.widget.DrawerItemView;

public class EventItemFactory$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are gone.
     */
    private EventItemFactory.ItemViewHolder target;

    public EventItemFactory$ItemViewHolder_ViewBinding(EventItemFactory.ItemViewHolder target,
                                                       View source) {
        this.target = target;

        // Throws if the row has no such id or the view is not a DrawerItemView. The quoted field
        // name appears in that message.
        target.mDrawerItemView = Utils.findRequiredViewAsType(source,
                R.id.widget_item_drawer_menu, "field 'mDrawerItemView'", DrawerItemView.class);
    }

    @Override
    public void unbind() {
        EventItemFactory.ItemViewHolder target = this.target;
        // Guards against a repeated unbind. Nulling target first makes any later call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerItemView = null;
    }
}
