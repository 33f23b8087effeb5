// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import android.content.Context;

public class WebViewAdRenderer {
    public Context context;
    public AdWebViewFactory webViewFactory;
    public WebViewComponentFactory componentFactory;
}
