// Stand-in for an internal class of the datatransport library (not served): only the members called here.
package scheduling;

import contexts.TransportContext;

/** Reschedules the transport contexts kept in the store. */
public class ContextScheduler {
    public Store store;
    public Scheduler scheduler;

    /** The event store. */
    public interface Store {
        Iterable<TransportContext> activeContexts();
    }

    /** Schedules uploads for a context. */
    public interface Scheduler {
        void schedule(TransportContext context, int attempt);
    }
}
