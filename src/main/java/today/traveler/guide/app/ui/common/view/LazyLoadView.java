/*
 * Declares what a screen must implement to switch between content, progress, error and top-message
 * states.
 */
package today.traveler.guide.app.ui.common.view;

public interface LazyLoadView {

    void showContent();

    void showProgress();

    void showError(int errorDescription);

    void showError(int errorDescription, boolean enableRetry);

    void showTopMessage(int messageId);
}
