package app.transfer2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Keeps the loaded interstitial on the History page for runAfterAd, or clears it when loading fails. */
class ErrorAwareCallback(val page: HistoryPage) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        page.interstitialAd = ad
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        page.interstitialAd = null
    }
}
