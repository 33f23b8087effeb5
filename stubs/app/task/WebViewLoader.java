// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import com.google.android.gms.internal.ads.f1_2;

/** Prepares and loads ad web views; loading is not available in this stand-in, so it fails. */
public class WebViewLoader {
    public AdWebView prepared;

    public void prepare(AdWebView webView, boolean flag, Object extra) {
        prepared = webView;
    }

    public static FutureResult load(AdWebView webView, String baseUrl, String html) {
        return new f1_2<>(new UnsupportedOperationException("Loading is not available in this stand-in"));
    }
}
