// Stand-in for an internal class of a bundled third-party library (not served): only the members called here.
package ii;

public final class Defaults {
    /** Not set by the stand-in. */
    public static String text;

    private Defaults() {
    }
}
