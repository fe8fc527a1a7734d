/*
 * Wires ProfileSettingFragment's save button, form list and progress overlay to views in its
 * layout, and clears them once on unbind. Each lookup throws if its view is absent or of another
 * type.
 */
package today.traveler.guide.app.ui.activity.profile;

import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class ProfileSettingFragment_ViewBinding implements Unbinder {
  private ProfileSettingFragment target;

  public ProfileSettingFragment_ViewBinding(ProfileSettingFragment target, View source) {
    this.target = target;

    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.saveBtn, "field 'saveBtn'", CardView.class);
    target.settingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settingsRecyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProfileSettingFragment target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveBtn = null;
    target.settingsRecyclerView = null;
    target.progress = null;
  }
}
