// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/** Futures that a callable waits for: call runs it on the executor once all of them are done. */
public class FutureGroup {
    public final List<? extends ua1<?>> futures;

    public FutureGroup(List<? extends ua1<?>> futures) {
        this.futures = futures;
    }

    public <O> AdFuture<O> call(Callable<O> callable, Executor executor) {
        PendingResult<O> result = new PendingResult<>();
        Runnable start = () -> executor.execute(() -> {
            try {
                result.set(callable.call());
            } catch (Throwable t) {
                result.setException(t);
            }
        });
        if (futures.isEmpty()) {
            start.run();
            return result;
        }
        AtomicInteger remaining = new AtomicInteger(futures.size());
        for (ua1<?> future : futures) {
            future.b(() -> {
                if (remaining.decrementAndGet() == 0) {
                    start.run();
                }
            }, Runnable::run);
        }
        return result;
    }
}
