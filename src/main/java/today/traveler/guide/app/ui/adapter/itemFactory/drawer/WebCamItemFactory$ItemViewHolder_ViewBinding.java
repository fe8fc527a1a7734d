/*
 * Binds the DrawerItemView field of a WebCamItemFactory.ItemViewHolder from its item view and
 * clears it again on unbind. The constructor does the lookup, and unbind may be called only once
 * per binding.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.drawer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.widget.DrawerItemView;

public class WebCamItemFactory$ItemViewHolder_ViewBinding implements Unbinder {
  private WebCamItemFactory.ItemViewHolder target;

  public WebCamItemFactory$ItemViewHolder_ViewBinding(WebCamItemFactory.ItemViewHolder target, View source) {
    this.target = target;

    target.mDrawerItemView = Utils.findRequiredViewAsType(source, R.id.widget_item_drawer_menu, "field 'mDrawerItemView'", DrawerItemView.class);
  }

  @Override
  public void unbind() {
    WebCamItemFactory.ItemViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerItemView = null;
  }
}
