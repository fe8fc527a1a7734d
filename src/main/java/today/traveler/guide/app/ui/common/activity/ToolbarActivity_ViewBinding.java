/*
 * Binds and clears ToolbarActivity's five layout fields. When only the activity is given, the
 * search starts at the window's decor view, so the layout must already be set. Each view is found
 * by id and checked against its type, and a missing or mismatched one makes the binding fail.
 * unbind sets the fields to null and throws if it is called again.
 */
package today.traveler.guide.app.ui.common.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import today.traveler.guide.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  public ToolbarActivity_ViewBinding(ToolbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    target.coordinatorLayoutView = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayoutView'", CoordinatorLayout.class);
    target.appBarLayoutView = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'appBarLayoutView'", AppBarLayout.class);
    target.contentLayoutView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayoutView'", FrameLayout.class);
    target.footerLayoutView = Utils.findRequiredViewAsType(source, R.id.footer_layout, "field 'footerLayoutView'", FrameLayout.class);
    target.bottomSheetLayoutView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_layout, "field 'bottomSheetLayoutView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ToolbarActivity target = this.target;
    // Once cleared, target stays null, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayoutView = null;
    target.appBarLayoutView = null;
    target.contentLayoutView = null;
    target.footerLayoutView = null;
    target.bottomSheetLayoutView = null;
  }
}
