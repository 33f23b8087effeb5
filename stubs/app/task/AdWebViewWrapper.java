// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import org.json.JSONObject;

/** Wraps an ad web view and passes calls on to it. */
public class AdWebViewWrapper implements AdWebView {
    public final AdWebView webView;

    public AdWebViewWrapper(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public void postMessage(String function, JSONObject message) {
        webView.postMessage(function, message);
    }

    @Override
    public void setUseCustomClose(boolean useCustomClose) {
        webView.setUseCustomClose(useCustomClose);
    }
}
