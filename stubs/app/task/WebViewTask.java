// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Run when a web view's load finishes; the stand-in keeps the view only. */
public class WebViewTask implements Runnable {
    public final AdWebView webView;
    public final int kind;

    public WebViewTask(AdWebView webView, int kind) {
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
