/*
 * Binds the holder's toolbarView from R.id.widget_toolbar when constructed and clears it in
 * unbind, which can run only once.
 */
package today.traveler.guide.app.ui.common.view_holder.header;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class HeaderToolbarViewHolder_ViewBinding implements Unbinder {
  private HeaderToolbarViewHolder target;

  public HeaderToolbarViewHolder_ViewBinding(HeaderToolbarViewHolder target, View source) {
    this.target = target;

    // Construction fails if the view is missing or is not an androidx Toolbar.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.widget_toolbar, "field 'toolbarView'", Toolbar.class);
  }

  @Override
  public void unbind() {
    HeaderToolbarViewHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
  }
}
