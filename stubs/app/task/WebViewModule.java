// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.view.View;

public class WebViewModule {
    public final View view;
    public final AdWebView webView;
    public final SizeSpec sizeSpec;
    public final int orientation;
    public final boolean isFluid;
    public final boolean hasCustomClose;

    public WebViewModule(View view, AdWebView webView, SizeSpec sizeSpec, int orientation, boolean isFluid,
            boolean hasCustomClose) {
        this.view = view;
        this.webView = webView;
        this.sizeSpec = sizeSpec;
        this.orientation = orientation;
        this.isFluid = isFluid;
        this.hasCustomClose = hasCustomClose;
    }
}
