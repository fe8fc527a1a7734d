/*
 * Connects ProfileRewardsFragment's RecyclerView and progress overlay fields to the views of an
 * inflated layout and later clears them. unbind sets both fields back to null and may run only
 * once.
 */
package today.traveler.guide.app.ui.activity.profile.bonuses;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class ProfileRewardsFragment_ViewBinding implements Unbinder {
    private ProfileRewardsFragment target;

    @UiThread
    public ProfileRewardsFragment_ViewBinding(ProfileRewardsFragment target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing from the layout or the view is not of the
        // requested type.
        target.bonusesRV = Utils.findRequiredViewAsType(source, R.id.bonusesRV, "field 'bonusesRV'", RecyclerView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileRewardsFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bonusesRV = null;
        target.progress = null;
    }
}
