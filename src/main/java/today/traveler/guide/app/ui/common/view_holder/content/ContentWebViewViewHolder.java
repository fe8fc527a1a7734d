/*
 * Wraps a WebView that ButterKnife binds from R.id.webview, and loads pages into it.
 */
package today.traveler.guide.app.ui.common.view_holder.content;

import android.webkit.WebView;

import butterknife.BindView;

import javax.inject.Inject;

import today.traveler.guide.R;

public class ContentWebViewViewHolder {

    @BindView(R.id.webview)
    WebView webView;

    @Inject
    ContentWebViewViewHolder() {
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * webView must already be bound, because before binding it is null and this call would fail.
     */
    public void setUrl(String url) {
        webView.loadUrl(url);
    }
}
