// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future that runs listeners when it completes. */
public interface ua1<V> extends Future<V> {
    /** Runs the listener on the executor once this future is done. */
    void b(Runnable listener, Executor executor);
}
