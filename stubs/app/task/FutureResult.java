// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** A future that runs listeners when it completes (the name the renderer code uses). */
public interface FutureResult<V> extends ua1<V>, AdFuture<V> {
}
