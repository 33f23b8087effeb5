/*
 * Keeps the owner's interstitialAd in step with the latest load result: a loaded ad is stored on
 * the SelectionController, and a failed load sets the field back to null, so null means no ad is
 * ready.
 */
package app.transfer;

public final class AdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
   public final SelectionController owner;

   @Override
   public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
      this.owner.interstitialAd = null;
   }

   @Override
   public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
      com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd)ad;
      this.owner.interstitialAd = interstitialAd;
   }

   public AdLoadCallback(SelectionController owner) {
      super();
      this.owner = owner;
   }
}
