// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public final class NoFillNotifier {
    /** The public error code for "no fill". */
    public static final int NO_FILL = 3;

    private NoFillNotifier() {
    }

    /** Tells an app-open listener that no ad was filled. */
    public static void notifyListener(Object listener) {
        if (listener instanceof AppOpenEventListener) {
            ((AppOpenEventListener) listener).onFailure(new AdErrorParcel(NO_FILL, null, "undefined", null, null));
        }
    }
}
