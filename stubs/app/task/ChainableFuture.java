// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** A future that follows another one. */
public class ChainableFuture<V> extends PendingResult<V> {
    public static <V> ChainableFuture<V> from(ua1<V> source) {
        if (source instanceof ChainableFuture) {
            return (ChainableFuture<V>) source;
        }
        ChainableFuture<V> result = new ChainableFuture<>();
        result.follow(source);
        return result;
    }
}
