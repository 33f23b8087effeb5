// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.HashMap;
import java.util.Map;

/** Pending callbacks by id. */
public class CallbackRegistry {
    public final Map<String, PendingResultCallback> callbacks = new HashMap<>();

    public synchronized void register(String id, PendingResultCallback callback) {
        callbacks.put(id, callback);
    }
}
