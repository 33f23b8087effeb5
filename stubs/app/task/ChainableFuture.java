// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/** A future that follows another one. */
public class ChainableFuture<V> extends PendingResult<V> {
    public static <V> ChainableFuture<V> from(ua1<V> source) {
        if (source instanceof ChainableFuture) {
            return (ChainableFuture<V>) source;
        }
        ChainableFuture<V> result = new ChainableFuture<>();
        source.b(() -> {
            try {
                result.set(source.get());
            } catch (ExecutionException e) {
                result.setException(e.getCause());
            } catch (CancellationException e) {
                result.cancel(false);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                result.setException(e);
            }
        }, Runnable::run);
        return result;
    }
}
