// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import adapi.LoadError;

public interface InterstitialListener {
    void onInterstitialLoaded(MediationInterstitialAdapter adapter);

    void onInterstitialFailedToLoad(MediationInterstitialAdapter adapter, LoadError error);

    void onInterstitialFailedWithCode(MediationInterstitialAdapter adapter, int code);

    void onInterstitialOpened(MediationInterstitialAdapter adapter);

    void onInterstitialClosed(MediationInterstitialAdapter adapter);
}
