// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

public class ListenerHolder {
    public Listener listener;

    /** Told about a request. */
    public interface Listener {
        void onRequest(Request request);
    }
}
