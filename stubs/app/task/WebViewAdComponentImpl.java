// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public class WebViewAdComponentImpl implements WebViewAdComponent {
    public final FixedValue<WebViewLoader> loaderProvider = new FixedValue<>(new WebViewLoader());
    private final ListenerSet listeners = new ListenerSet();

    @Override
    public ListenerSet eventListeners() {
        return listeners;
    }
}
