// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Pairs a tracker with its task. */
public final class a21 {
    public final Object tracker;
    public final w11 task;

    public a21(Object tracker, w11 task) {
        this.tracker = tracker;
        this.task = task;
    }
}
