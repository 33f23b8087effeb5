// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package runtime;

import adutil.RequestUtils;

public class AdServices {
    public static final AdServices instance = new AdServices();

    public final RequestUtils requestUtils = new RequestUtils();
}
