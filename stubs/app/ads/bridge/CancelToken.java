// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.ads.bridge;

import app.task.AdWebView;
import app.task.BannerAdRenderer;

/** Run when the banner's load finishes; the stand-in keeps the pair only. */
public final class CancelToken implements Runnable {
    public final BannerAdRenderer renderer;
    public final AdWebView webView;

    public CancelToken(BannerAdRenderer renderer, AdWebView webView) {
        this.renderer = renderer;
        this.webView = webView;
    }

    @Override
    public void run() {
    }
}
