/*
 * Connects a ServiceCardItemFactory.ItemViewHolder to its ServiceItemView. The constructor finds
 * the view in the row's layout and stores it in the holder. unbind later clears that field and
 * drops the holder, and it may run only once per binding object.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.widget.ServiceItemView;

public class ServiceCardItemFactory$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It is null after unbind, which is how a repeated unbind is detected.
     */
    private ServiceCardItemFactory.ItemViewHolder target;

    public ServiceCardItemFactory$ItemViewHolder_ViewBinding(ServiceCardItemFactory.ItemViewHolder target,
                                                             View source) {
        this.target = target;

        // Fails if the layout has no view with this id or the view is not a ServiceItemView. The
        // quoted text names the field in that error.
        target.mServiceItemView = Utils.findRequiredViewAsType(source,
                R.id.widget_item_list_services, "field 'mServiceItemView'",
                ServiceItemView.class);
    }

    @Override
    public void unbind() {
        ServiceCardItemFactory.ItemViewHolder target = this.target;
        // A second call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mServiceItemView = null;
    }
}
