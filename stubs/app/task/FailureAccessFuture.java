// Stand-in for an internal class of the Google Mobile Ads SDK / its bundled libraries (not served): only the members called here.
package app.task;

import java.util.concurrent.Future;

/** A future that can report its failure without blocking. */
public interface FailureAccessFuture<V> extends Future<V> {
    /** The failure, or null if it has none (yet). */
    Throwable tryGetFailure();
}
