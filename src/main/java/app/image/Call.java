/*
 * A cancellable handle; TaskRunnable2 clears ImageRequest.call once a load is handled.
 */
package app.image;

public interface Call {
    boolean isCancelled();
    void cancel();
}
