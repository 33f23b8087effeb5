// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Listener run when a future completes; the stand-in has nothing to report. */
public final class hz0 implements Runnable {
    public final Object first;
    public final Object second;

    public hz0(Object first, w11 second) {
        this.first = first;
        this.second = second;
    }

    public hz0(w11 first, a21 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
