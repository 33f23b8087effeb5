// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package app.task;

import java.util.List;

/** Click configuration: whether clicks are handled and the URLs to ping. */
public final class tx {
    public final boolean h;
    public final List<String> i;

    public tx(boolean enabled, List<String> urls) {
        this.h = enabled;
        this.i = urls;
    }
}
