/*
 * Keeps a loaded interstitial in HomeActivity.adMobInterstitial and gives it a
 * HomeInterstitialCallback holding this object. Through that object the callback reaches the same
 * activity to clear the field, reload and open the chosen screen. A failed load sets the field to
 * null.
 */
package app.ads;

import com.galberio.genderswap.HomeActivity;

public class HomeAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {

    public final HomeActivity activity;

    public HomeAdLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        activity.adMobInterstitial = interstitialAd;

        activity.adMobInterstitial.setFullScreenContentCallback(new HomeInterstitialCallback(this));


    }

    /**
     * Ad request error callback.
     */
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        activity.adMobInterstitial = null;


    }
}
