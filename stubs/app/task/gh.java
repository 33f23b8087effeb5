// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

public final class gh {
    private gh() {
    }

    /** Called for each listener; the stand-in has nothing to tell it. */
    public static void r(Object listener) {
    }
}
