/*
 * A LoadCallback that can also be told when a load fails.
 */
package app.image;

public interface ErrorAwareCallback extends LoadCallback {
    void onError(Throwable error);
}
