// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** Executors for task steps and the registry of started tasks. */
public final class b21 {
    public final Executor a;
    public final ScheduledExecutorService b;
    public final Registry c = new Registry();

    public b21(Executor a, ScheduledExecutorService b) {
        this.a = a;
        this.b = b;
    }

    public static final class Registry {
        public final List<Object> tasks = new ArrayList<>();

        public synchronized void Q(Object task) {
            tasks.add(task);
        }
    }
}
