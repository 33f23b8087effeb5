// Stand-in for an internal class of the Google Mobile Ads SDK (not served): only the members called here.
package mediation;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

import adapi.LoadError;

public interface BannerListener {
    void onBannerLoaded(MediationBannerAdapter adapter);

    void onBannerFailedToLoad(MediationBannerAdapter adapter, LoadError error);

    void onBannerFailedWithCode(MediationBannerAdapter adapter, int code);

    void onBannerOpened(MediationBannerAdapter adapter);

    void onBannerClicked(MediationBannerAdapter adapter);
}
