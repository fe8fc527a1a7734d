/*
 * Looks up the holder's seven views in a source tree, sends retry button clicks to
 * LazyLoadViewHolder.onClickRetry, and undoes both in unbind. The retry view is also kept here, so
 * unbind can remove its listener after the holder's fields are cleared.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.common.widget.ViewAnimator;

public class LazyLoadViewHolder_ViewBinding implements Unbinder {
    private LazyLoadViewHolder target;

    /**
     * This reference is needed because unbind sets target.retryButtonView to null before it clears
     * the click listener.
     */
    private View actionRetryView;

    public LazyLoadViewHolder_ViewBinding(final LazyLoadViewHolder target, View source) {
        this.target = target;

        target.animatorView = Utils.findRequiredViewAsType(source, R.id.content_animator, "field 'animatorView'", ViewAnimator.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.lazy_load_content, "field 'contentView'", FrameLayout.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", FrameLayout.class);
        target.errorWrapperView = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorWrapperView'", LinearLayout.class);
        target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
        target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_description, "field 'errorMessageView'", TextView.class);
        // The view is found as a plain View so that one reference can both be cast into the field
        // and take the listener. The message names the field and the method in case the view is
        // missing.
        View view = Utils.findRequiredView(source, R.id.action_retry, "field 'retryButtonView' and method 'onClickRetry'");
        target.retryButtonView = Utils.castView(view, R.id.action_retry, "field 'retryButtonView'", Button.class);
        actionRetryView = view;

        // DebouncingOnClickListener drops a quick repeat tap, so a double tap leads to one retry
        // call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickRetry();
            }
        });
    }

    @Override
    public void unbind() {
        LazyLoadViewHolder target = this.target;
        // Calling unbind twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animatorView = null;
        target.contentView = null;
        target.progressView = null;
        target.errorWrapperView = null;
        target.messageView = null;
        target.errorMessageView = null;
        target.retryButtonView = null;

        // Without this, a tap on the retry button could still reach the unbound holder.
        actionRetryView.setOnClickListener(null);
        actionRetryView = null;
    }
}
