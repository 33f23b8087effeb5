// Stand-in for an internal class of the Google Mobile Ads SDK (its runtime singleton) (not served): only the members called here.
package ads;

import app.background.RuntimeUtilities;

public final class AdRuntime {
    public static final AdRuntime instance = new AdRuntime();

    public final RuntimeUtilities utilities = new RuntimeUtilities();

    private AdRuntime() {
    }
}
