// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

/** The server-side value is not known here, so the cache starts off. */
public final class CacheFlags {
    public static final Flag<Boolean> enabled = new Flag<>(Boolean.FALSE);

    private CacheFlags() {
    }
}
