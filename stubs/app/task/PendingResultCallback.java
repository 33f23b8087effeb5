// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Completes the pending result with a reply. */
public class PendingResultCallback {
    public final PendingResult result;

    public PendingResultCallback(PendingResult result) {
        this.result = result;
    }
}
