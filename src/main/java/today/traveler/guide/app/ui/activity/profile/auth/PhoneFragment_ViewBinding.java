/*
 * Binds PhoneFragment's four annotated view fields to views in its layout and clears them again
 * later. The constructor looks up each view by id and throws if one is missing or has another
 * type. unbind nulls every field, and a second call throws IllegalStateException.
 */
package today.traveler.guide.app.ui.activity.profile.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  public PhoneFragment_ViewBinding(PhoneFragment target, View source) {
    this.target = target;

    target.button_sign_in = Utils.findRequiredViewAsType(source, R.id.button_sign_in, "field 'button_sign_in'", CardView.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switchLayout, "field 'switchLayout'", LinearLayout.class);
    target.phoneSwitch = Utils.findRequiredViewAsType(source, R.id.phoneSwitch, "field 'phoneSwitch'", SwitchCompat.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phoneEdit, "field 'phoneEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    // A null target means unbind already ran, so calling it again is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_sign_in = null;
    target.switchLayout = null;
    target.phoneSwitch = null;
    target.phoneEdit = null;
  }
}
