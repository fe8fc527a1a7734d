/*
 * Finds the content layout, icon and title views under the source view and assigns them to the
 * DrawerItemView fields; unbind clears those fields again.
 */
package today.traveler.guide.app.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class DrawerItemView_ViewBinding implements Unbinder {
  private DrawerItemView target;

  public DrawerItemView_ViewBinding(DrawerItemView target) {
    this(target, target);
  }

  public DrawerItemView_ViewBinding(DrawerItemView target, View source) {
    this.target = target;

    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.widget_icon, "field 'mImageView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerItemView target = this.target;
    // A second unbind throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContent = null;
    target.mImageView = null;
    target.mTitleView = null;
  }
}
