// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

import adapi.LoadError;

public interface NativeListener {
    void onNativeAdLoaded(MediationNativeAdapter adapter, NativeMapper mapper);

    void onNativeFailedToLoad(MediationNativeAdapter adapter, LoadError error);

    void onNativeFailedWithCode(MediationNativeAdapter adapter, int code);

    void onNativeOpened(MediationNativeAdapter adapter);

    void onNativeClicked(MediationNativeAdapter adapter);

    void onNativeAdImpression(MediationNativeAdapter adapter);

    void onLeftApplication(MediationNativeAdapter adapter);
}
