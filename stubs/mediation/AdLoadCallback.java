// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package mediation;

import adapi.LoadError;

public interface AdLoadCallback {
    Object onLoaded(Object ad);

    void onAdFailedToLoad(LoadError error);

    void onAdFailedToLoad(String message);
}
