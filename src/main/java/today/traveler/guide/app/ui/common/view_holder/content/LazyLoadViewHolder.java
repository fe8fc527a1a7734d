/*
 * Switches a ViewAnimator between four child ids: loaded content, a progress indicator, a message,
 * and an error with an optional retry button. LazyLoadViewHolder_ViewBinding injects all the
 * views, so every show method needs binding to have happened first. Taps on retry arrive at
 * onClickRetry, which passes them to the Listener if one is set.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.common.widget.ViewAnimator;

public class LazyLoadViewHolder {

    @BindView(R.id.content_animator)
    public ViewAnimator animatorView;

    @BindView(R.id.lazy_load_content)
    public FrameLayout contentView;

    @BindView(R.id.progress)
    public FrameLayout progressView;

    @BindView(R.id.error)
    public LinearLayout errorWrapperView;

    @BindView(R.id.message)
    public TextView messageView;

    @BindView(R.id.error_description)
    public TextView errorMessageView;

    @BindView(R.id.action_retry)
    public Button retryButtonView;

    /**
     * Optional, and while it is null, retry taps do nothing.
     */
    private Listener mListener;

    @Inject
    public LazyLoadViewHolder() {
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    @OnClick(R.id.action_retry)
    public void onClickRetry() {
        if (mListener != null) {
            mListener.onClickRetry();
        }
    }

    public void showProgress() {
        animatorView.setDisplayedChildId(R.id.progress);
    }

    public void showContent() {
        animatorView.setDisplayedChildId(R.id.lazy_load_content);
    }

    /**
     * A single-argument error always shows the retry button.
     */
    public void showError(int errorDescription) {
        showError(errorDescription, true);
    }

    /**
     * The text is set before the switch, so the message appears with its new content.
     * R.id.message_wrapper has no field here and is only passed to the animator.
     */
    public void showMessage(int messageId) {
        messageView.setText(messageId);
        animatorView.setDisplayedChildId(R.id.message_wrapper);
    }

    /**
     * errorDescription is a string resource id handed to setText(int). GONE rather than INVISIBLE
     * removes the button from the layout, so a non-retryable error leaves no empty space.
     */
    public void showError(int errorDescription, boolean enableRetry) {
        errorMessageView.setText(errorDescription);
        animatorView.setDisplayedChildId(R.id.error);

        if (enableRetry) {
            retryButtonView.setVisibility(View.VISIBLE);
        } else {
            retryButtonView.setVisibility(View.GONE);
        }
    }

    public interface Listener {
        void onClickRetry();
    }
}
