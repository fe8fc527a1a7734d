/*
 * ButterKnife binding that looks up ProfileActivity's hostFragment after the base drawer bindings
 * and clears it on unbind.
 */
package today.traveler.guide.app.ui.activity.profile;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.activity.BaseDrawerActivity_ViewBinding;

public class ProfileActivity_ViewBinding extends BaseDrawerActivity_ViewBinding {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no hostFragment view of type ViewGroup.
    target.hostFragment = Utils.findRequiredViewAsType(source, R.id.hostFragment, "field 'hostFragment'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hostFragment = null;

    super.unbind();
  }
}
