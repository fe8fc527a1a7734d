/*
 * Connects SignInFragment's widget fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id in the source view and stores the typed result in the
 * matching field. unbind sets every one of those fields back to null and may run only once per
 * binding.
 */
package today.traveler.guide.app.ui.activity.profile.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class SignInFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the binding as already cleared.
     */
    private SignInFragment target;

    @UiThread
    public SignInFragment_ViewBinding(SignInFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view has another type, so a layout mismatch shows up at bind
        // time.
        target.button_sign_in = Utils.findRequiredViewAsType(source, R.id.button_sign_in, "field 'button_sign_in'", CardView.class);
        target.emailEdit = Utils.findRequiredViewAsType(source, R.id.emailEdit, "field 'emailEdit'", EditText.class);
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.passwordEdit, "field 'passwordEdit'", EditText.class);
        target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switchLayout, "field 'switchLayout'", LinearLayout.class);
        target.phoneSwitch = Utils.findRequiredViewAsType(source, R.id.phoneSwitch, "field 'phoneSwitch'", SwitchCompat.class);
        target.signUpBtn = Utils.findRequiredViewAsType(source, R.id.signUpBtn, "field 'signUpBtn'", TextView.class);
        target.resetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.resetPasswordBtn, "field 'resetPasswordBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInFragment target = this.target;
        // A second call to unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no references to the views of the layout.
        target.button_sign_in = null;
        target.emailEdit = null;
        target.passwordEdit = null;
        target.switchLayout = null;
        target.phoneSwitch = null;
        target.signUpBtn = null;
        target.resetPasswordBtn = null;
    }
}
