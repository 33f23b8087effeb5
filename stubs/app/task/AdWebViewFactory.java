// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public interface AdWebViewFactory {
    AdWebView create(AdDimensions dimensions, AdConfiguration configuration, ResponseInfo info) throws AdWebViewException;
}
