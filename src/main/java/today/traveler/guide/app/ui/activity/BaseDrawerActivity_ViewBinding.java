/*
 * Looks up BaseDrawerActivity's drawer layout and drawer list by id in a source view, by default
 * the window's decor view, and assigns them to the activity's fields; unbind nulls those fields
 * before handing over to BaseActivity's binding.
 */
package today.traveler.guide.app.ui.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import today.traveler.guide.R;

/**
 * Fills the drawer views of BaseDrawerActivity after the toolbar views of BaseActivity.
 * unbind() may be called only once.
 */
public class BaseDrawerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseDrawerActivity target;

  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or wrong view type throws here, and initContentView catches that from
    // ButterKnife.bind.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.widget_drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mDrawerListView = Utils.findRequiredViewAsType(source, R.id.widget_drawer_list, "field 'mDrawerListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseDrawerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.mDrawerLayout = null;
    target.mDrawerListView = null;

    // BaseActivity's fields are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
