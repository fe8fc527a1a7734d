/*
 * Wires ProfileFragment's bound fields to views in its inflated layout and later releases them.
 * The constructor looks up each id in source and assigns the view to the matching package-private
 * field. Each lookup throws if the view is absent or of another type. unbind clears the same
 * fields and may be called only once.
 */
package today.traveler.guide.app.ui.activity.profile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Lookups run in field order. The description string names the field in the exception raised
   * when its view is missing or has the wrong type.
   */
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.profileGroup = Utils.findRequiredViewAsType(source, R.id.profile_info_group, "field 'profileGroup'", CardView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", TextView.class);
    target.skillLevel = Utils.findRequiredViewAsType(source, R.id.text_skill_level, "field 'skillLevel'", TextView.class);
    target.btnSkills = Utils.findRequiredViewAsType(source, R.id.btnSkills, "field 'btnSkills'", ConstraintLayout.class);
    target.logOutBtn = Utils.findRequiredViewAsType(source, R.id.logOutBtn, "field 'logOutBtn'", TextView.class);
    target.btnFacePass = Utils.findRequiredViewAsType(source, R.id.btnFacePass, "field 'btnFacePass'", ConstraintLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.tvFacePass = Utils.findRequiredViewAsType(source, R.id.text_face_pass, "field 'tvFacePass'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    target.bonusCount = Utils.findRequiredViewAsType(source, R.id.bonusCount, "field 'bonusCount'", TextView.class);
    target.avatarText = Utils.findRequiredViewAsType(source, R.id.avatarText, "field 'avatarText'", TextView.class);
    target.saveToPayButton = Utils.findRequiredViewAsType(source, R.id.saveToPayButton, "field 'saveToPayButton'", ImageView.class);
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
    target.bonusBg = Utils.findRequiredViewAsType(source, R.id.bonusBg, "field 'bonusBg'", Group.class);
    target.achievementsRv = Utils.findRequiredViewAsType(source, R.id.achievementsCategoryRv, "field 'achievementsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of a destroyed layout.
    target.profileGroup = null;
    target.profileName = null;
    target.skillLevel = null;
    target.btnSkills = null;
    target.logOutBtn = null;
    target.btnFacePass = null;
    target.phone = null;
    target.email = null;
    target.tvFacePass = null;
    target.progress = null;
    target.bonusCount = null;
    target.avatarText = null;
    target.saveToPayButton = null;
    target.qr = null;
    target.bonusBg = null;
    target.achievementsRv = null;
  }
}
