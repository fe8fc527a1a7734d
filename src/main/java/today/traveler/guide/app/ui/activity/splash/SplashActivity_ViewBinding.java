/*
 * Connects SplashActivity's view fields to the layout. The one-argument constructor uses the
 * activity window's decor view as the source, and the two-argument one looks up the animator and
 * the web view by id, failing if either is missing or of the wrong type. unbind clears both fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package today.traveler.guide.app.ui.activity.splash;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;
import today.traveler.guide.app.ui.common.widget.ViewAnimator;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.widget_view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAnimator = null;
    target.webView = null;
  }
}
