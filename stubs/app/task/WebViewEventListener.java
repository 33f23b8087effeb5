// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class WebViewEventListener {
    public final AdWebView webView;
    public final int kind;

    public WebViewEventListener(AdWebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }
}
