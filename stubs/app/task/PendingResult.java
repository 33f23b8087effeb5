// Stand-in for the ads SDK's settable future (not served).
package app.task;

/** A result that is set later; waiters block in get() and listeners run when it is set. */
public class PendingResult<V> extends BaseFuture<V> implements FutureResult<V> {
    /** Runs the listener on the executor once this result is set. */
    @Override
    public void b(Runnable listener, java.util.concurrent.Executor executor) {
        listeners.add(listener, executor);
    }
}
