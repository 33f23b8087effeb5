package app.transfer;

import com.zennolin.AppOpenManager;

public final class AppOpenListener extends n3.j_2 {
    public final AppOpenManager appOpenManager;

    public AppOpenListener(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a() {
        // Clearing the consumed ad before fetching lets the next fetch replace it, and resetting
        // the flag allows another ad to be shown.
        this.appOpenManager.appOpenAd = null;
        this.appOpenManager.isShowingAd = false;
        this.appOpenManager.fetchAd();
    }

    @Override
    public void b(n3.a_2 error) {
    }

    @Override
    public void c() {
        // Marks an ad as on screen so callers can avoid showing a second one.
        this.appOpenManager.isShowingAd = true;
    }
}
