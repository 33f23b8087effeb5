// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Timeout flags; the server-side value is not known here, so loads are not cut short. */
public final class TimeoutFlags {
    public static final Flag<Long> loadTimeout = new Flag<>(Long.MAX_VALUE);

    private TimeoutFlags() {
    }
}
