package app.transfer;

/**
 * Keeps the loaded interstitial on the owner, or clears it when loading fails.
 */
public final class AdLoadCallback extends interstitial.LoadCallback {
   public final ContactCloneController owner;

   @Override
   public void onAdFailedToLoad(ads.LoadAdError error) {
      this.owner.interstitialAd = null;
   }

   @Override
   public void onAdLoaded(Object ad) {
      interstitial.InterstitialAd interstitialAd = (interstitial.InterstitialAd)ad;
      this.owner.interstitialAd = interstitialAd;
   }

   public AdLoadCallback(ContactCloneController owner) {
      super();
      this.owner = owner;
   }
}
