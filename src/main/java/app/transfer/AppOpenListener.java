package app.transfer;

import com.zennolin.AppOpenManager;

public final class AppOpenListener extends com.google.android.gms.ads.FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenListener(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the consumed ad before fetching lets the next fetch replace it, and resetting
        // the flag allows another ad to be shown.
        this.appOpenManager.appOpenAd = null;
        this.appOpenManager.isShowingAd = false;
        this.appOpenManager.fetchAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Marks an ad as on screen so callers can avoid showing a second one.
        this.appOpenManager.isShowingAd = true;
    }
}
