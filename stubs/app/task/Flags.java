// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Flags; the server-side values are not known here, so wrapping starts off. */
public final class Flags {
    public static final Flag<Boolean> frameWrapping = new Flag<>(Boolean.FALSE);

    private Flags() {
    }

    // Added for AdComponentHolder; the server-side values are not known here either.
    public static final Flag<Boolean> reportAdClosedEvent = new Flag<>(Boolean.FALSE);
    public static final Flag<Boolean> appOpenListenerForwarding = new Flag<>(Boolean.FALSE);
}
