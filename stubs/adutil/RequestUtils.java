// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package adutil;

public class RequestUtils {
    /** The stand-in has no skip rule: no key is skipped. */
    public static boolean shouldSkip(String key) {
        return false;
    }
}
