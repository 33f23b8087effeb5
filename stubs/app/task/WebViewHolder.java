// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class WebViewHolder {
    private AdWebView webView;

    public AdWebView getWebView() {
        return webView;
    }

    public static class AdWebView {
        public Object overlay;

        public void setOverlay(Object overlay) {
            this.overlay = overlay;
        }
    }
}
