// Stand-in for an internal class of the datatransport scheduling library (not served): only the members called here.
package scheduling;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WorkScheduler {
    public static final BlockingQueue<Runnable> pendingQueue = new LinkedBlockingQueue<>();

    /** Runs queued work. */
    public static class Worker {
    }
}
