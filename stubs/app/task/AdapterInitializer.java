// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterInitializer {
    public final Map<String, AdapterStatus> statuses = new HashMap<>();
    public final StatusTracker statusTracker = new StatusTracker();
    public final CallbackDispatcher callbackDispatcher = new CallbackDispatcher();

    public static void updateAdapterStatus(AdapterInitializer initializer, String adapterName, boolean ready,
            String description, int latency) {
        synchronized (initializer.statuses) {
            initializer.statuses.put(adapterName, new AdapterStatus(ready, description, latency));
        }
    }

    public static final class AdapterStatus {
        public final boolean ready;
        public final String description;
        public final int latency;

        public AdapterStatus(boolean ready, String description, int latency) {
            this.ready = ready;
            this.description = description;
            this.latency = latency;
        }
    }

    /** Records which adapters are ready and which failed, with the failure reason. */
    public static final class StatusTracker {
        public final Map<String, String> failed = new HashMap<>();
        public final List<String> ready = new ArrayList<>();

        public synchronized void markReady(String adapterName) {
            ready.add(adapterName);
        }

        public synchronized void markFailed(String adapterName, String reason) {
            failed.put(adapterName, reason);
        }
    }

    /** Keeps the events and failures handed to it. */
    public static final class CallbackDispatcher {
        public final List<AdapterEvent> events = new ArrayList<>();
        public final Map<String, String> failures = new HashMap<>();

        public synchronized void dispatch(AdapterEvent event) {
            events.add(event);
        }

        public synchronized void notifyFailure(String adapterName, String reason) {
            failures.put(adapterName, reason);
        }
    }
}
