// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

/** Hands delivered items to its sink. */
public class ResultDispatcher {
    public Sink sink;

    public static void deliver(ResultDispatcher dispatcher, DeliveryItem item) {
        if (dispatcher.sink != null) {
            dispatcher.sink.accept(item);
        }
    }

    /** Receives delivered items. */
    public interface Sink {
        void accept(DeliveryItem item);
    }
}
