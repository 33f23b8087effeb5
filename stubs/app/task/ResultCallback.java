// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Receives the outcome of a future. */
public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable failure);
}
