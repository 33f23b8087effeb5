package com.zennolin;

import android.app.Activity;
import android.content.Context;

import app.transfer.AppOpenListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds at most one app-open ad: fetchAd loads one when none is held, showAdIfAvailable shows it
 * once (AppOpenListener drops it and fetches the next when it is dismissed). The main screen asks
 * for one each time it comes to the front; with none held it goes on as it is.
 */
public final class AppOpenManager {
    public final Context context;
    public AppOpenAd appOpenAd;
    public boolean isShowingAd;

    public AppOpenManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void fetchAd() {
        if (this.appOpenAd != null) {
            return;
        }
        AppOpenAd.load(this.context, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
            new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    AppOpenManager.this.appOpenAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    AppOpenManager.this.appOpenAd = null;
                }
            });
    }

    /** With no ad held (or one already on screen) this only starts a fetch. */
    public void showAdIfAvailable(Activity activity) {
        if (this.isShowingAd || this.appOpenAd == null) {
            fetchAd();
            return;
        }
        this.appOpenAd.setFullScreenContentCallback(new AppOpenListener(this));
        this.appOpenAd.show(activity);
    }
}
