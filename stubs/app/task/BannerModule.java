// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.widget.FrameLayout;

public class BannerModule {
    public final FrameLayout layout;
    public final AdWebView webView;
    public final FixedValue webViewValue;
    public final SizeSpec sizeSpec;

    public BannerModule(FrameLayout layout, AdWebView webView, FixedValue webViewValue, SizeSpec sizeSpec) {
        this.layout = layout;
        this.webView = webView;
        this.webViewValue = webViewValue;
        this.sizeSpec = sizeSpec;
    }
}
