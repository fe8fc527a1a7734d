/*
 * Binds and clears DrawerActivity's six layout fields. The one-argument constructor searches from
 * the window's decor view, so setContentView must already have run. Each field is looked up by id
 * and checked against its type, and a missing or mismatched view makes the binding fail. unbind
 * clears all six fields and may run only once.
 */
package today.traveler.guide.app.ui.common.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import today.traveler.guide.R;

public class DrawerActivity_ViewBinding implements Unbinder {
  private DrawerActivity target;

  public DrawerActivity_ViewBinding(DrawerActivity target) {
    // The decor view holds the whole window's hierarchy, including the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
    this.target = target;

    target.drawerLayoutView = Utils.findRequiredViewAsType(source, R.id.widget_drawer_layout, "field 'drawerLayoutView'", DrawerLayout.class);
    target.coordinatorLayoutView = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayoutView'", CoordinatorLayout.class);
    target.appBarLayoutView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'appBarLayoutView'", AppBarLayout.class);
    target.contentLayoutView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayoutView'", FrameLayout.class);
    target.footerLayoutView = Utils.findRequiredViewAsType(source, R.id.footer_layout, "field 'footerLayoutView'", FrameLayout.class);
    target.bottomSheetLayoutView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_layout, "field 'bottomSheetLayoutView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DrawerActivity target = this.target;
    // The target is nulled before the fields are cleared, so any second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayoutView = null;
    target.coordinatorLayoutView = null;
    target.appBarLayoutView = null;
    target.contentLayoutView = null;
    target.footerLayoutView = null;
    target.bottomSheetLayoutView = null;
  }
}
