// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Shared executors. */
public final class y10 {
    /** Runs each listener on the calling thread. */
    public static final va1 f = Runnable::run;

    private y10() {
    }
}
