/*
 * Connects AuthFragment's four annotated fields to views in the source layout: the Google button,
 * the root, the loader overlay and the pager. Each lookup throws when the id is missing or the
 * view has another type, so binding fails at once instead of leaving a field null. unbind nulls
 * the fields and the target.
 */
package today.traveler.guide.app.ui.activity.profile.auth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.utils.NonSwipeableViewPager;

public class AuthFragment_ViewBinding implements Unbinder {
  private AuthFragment target;

  public AuthFragment_ViewBinding(AuthFragment target, View source) {
    this.target = target;

    target.googleBtn = Utils.findRequiredViewAsType(source, R.id.google, "field 'googleBtn'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
  }

  @Override
  public void unbind() {
    AuthFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.googleBtn = null;
    target.root = null;
    target.loader = null;
    target.viewPager = null;
  }
}
