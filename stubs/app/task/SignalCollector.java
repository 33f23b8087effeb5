// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.Executor;

public class SignalCollector {
    public final TaskGraph tasks;
    public final RequestInfo requestInfo = new RequestInfo();
    public final Executor executor;
    /** The last cache key outcome reported: a value or a Throwable. */
    public volatile Object cacheKeyOutcome;

    public SignalCollector(TaskGraph tasks, Executor executor) {
        this.tasks = tasks;
        this.executor = executor;
    }
}
