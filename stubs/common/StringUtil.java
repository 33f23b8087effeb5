// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package common;

public final class StringUtil {
    private StringUtil() {
    }

    /** Null becomes the empty string; other strings are returned as they are. */
    public static String sanitize(String value) {
        return value == null ? "" : value;
    }
}
