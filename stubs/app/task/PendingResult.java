// Stand-in for the ads SDK's settable future (not served).
package app.task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** A result that is set later; waiters block in get() and listeners run when it is set. */
public class PendingResult<V> extends BaseFuture<V> implements FutureResult<V> {
    /** Runs the listener on the executor once this result is set. */
    @Override
    public void b(Runnable listener, java.util.concurrent.Executor executor) {
        listeners.add(listener, executor);
    }

    /** Takes the outcome of source once it is done: its value, its failure or its cancellation. */
    public final void follow(ua1<? extends V> source) {
        source.b(() -> {
            try {
                set(source.get());
            } catch (ExecutionException e) {
                setException(e.getCause());
            } catch (CancellationException e) {
                cancel(false);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                setException(e);
            }
        }, Runnable::run);
    }
}
