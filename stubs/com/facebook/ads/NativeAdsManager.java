// Stand-in for com.facebook.ads.NativeAdsManager (Audience Network is not served): only its listener is named by the app.
package com.facebook.ads;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
