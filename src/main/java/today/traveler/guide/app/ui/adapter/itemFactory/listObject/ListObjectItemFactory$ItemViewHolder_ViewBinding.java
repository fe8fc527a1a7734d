/*
 * Binds both object row views of a ListObjectItemFactory.ItemViewHolder from one item view: the
 * ObjectItemView and the ObjectItemViewList. Each id is looked up as required, so both must be
 * present in the inflated layout, even though the holder later shows only one of them. unbind
 * nulls both fields.
 */
package today.traveler.guide.app.ui.adapter.itemFactory.listObject;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.widget.ObjectItemView;
import today.traveler.guide.app.ui.widget.ObjectItemViewList;

public class ListObjectItemFactory$ItemViewHolder_ViewBinding implements Unbinder {
  private ListObjectItemFactory.ItemViewHolder target;

  public ListObjectItemFactory$ItemViewHolder_ViewBinding(ListObjectItemFactory.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mObjectItemView = Utils.findRequiredViewAsType(source, R.id.widget_item_list_objects, "field 'mObjectItemView'", ObjectItemView.class);
    target.mObjectItemViewList = Utils.findRequiredViewAsType(source, R.id.widget_item_list_objects_list, "field 'mObjectItemViewList'", ObjectItemViewList.class);
  }

  @Override
  public void unbind() {
    ListObjectItemFactory.ItemViewHolder target = this.target;
    // After the first unbind, target is null, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mObjectItemView = null;
    target.mObjectItemViewList = null;
  }
}
