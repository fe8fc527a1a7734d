/*
 * ButterKnife binder: the constructor looks up the holder's webView in the source view, and unbind
 * drops both that field and this binder's reference to the holder.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import today.traveler.guide.R;

public class ContentWebViewViewHolder_ViewBinding implements Unbinder {
  private ContentWebViewViewHolder target;

  public ContentWebViewViewHolder_ViewBinding(ContentWebViewViewHolder target, View source) {
    this.target = target;

    // Throws if the source has no R.id.webview or it is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ContentWebViewViewHolder target = this.target;
    // The first unbind nulls target, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
