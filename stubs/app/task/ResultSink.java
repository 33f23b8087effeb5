// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Receives a loaded value, or the failure that replaced it. */
public interface ResultSink {
    void accept(Object value);

    void onFailure(Throwable failure);
}
