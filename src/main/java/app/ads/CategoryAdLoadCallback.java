package app.ads;

import com.galberio.genderswap.CategoryActivity;

/**
 * Load callback for CategoryActivity's interstitial, kept in the adMobInterstitial field.
 */
public class CategoryAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {

    public final CategoryActivity activity;

    public CategoryAdLoadCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        activity.adMobInterstitial = interstitialAd;

        // The full-screen callback is attached as soon as the ad arrives, so the navigation on
        // dismissal is in place.
        activity.adMobInterstitial.setFullScreenContentCallback(new CategoryInterstitialCallback(this));


    }

    /**
     * Ad request error callback.
     */
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        // Cleared so a failed load leaves no earlier ad on the activity.
        activity.adMobInterstitial = null;


    }
}
