// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** Flags; their server-side defaults are not known here, so they start unset. */
public final class yl {
    public static final sl<String> M5 = new sl<>(null);

    private yl() {
    }
}
