// Stand-in for the ads SDK's executors (not served).
package app.task;

import java.util.concurrent.Executors;

public final class AdExecutors {
    /** The pool the SDK's listeners and loads run on. */
    public static final TaskExecutor defaultExecutor = new TaskExecutor(Executors.newCachedThreadPool());

    /** The same pool, as the listening executor the renderers pass listeners to. */
    public static final ListeningExecutor shared = defaultExecutor::execute;

    private AdExecutors() {
    }
}
