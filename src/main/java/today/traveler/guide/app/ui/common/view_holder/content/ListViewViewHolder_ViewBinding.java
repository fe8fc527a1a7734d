/*
 * ButterKnife binder: the constructor looks up the holder's listView in the source view, and
 * unbind drops both that field and this binder's reference to the holder.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class ListViewViewHolder_ViewBinding implements Unbinder {
  private ListViewViewHolder target;

  public ListViewViewHolder_ViewBinding(ListViewViewHolder target, View source) {
    this.target = target;

    // Throws if the source has no R.id.list or it is not a RecyclerView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListViewViewHolder target = this.target;
    // The first unbind nulls target, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
