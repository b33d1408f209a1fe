package app.ads;

import com.galberio.genderswap.CategoryActivity;

/**
 * Load callback for CategoryActivity's interstitial, kept in the rewardedAd field.
 */
public class CategoryAdLoadCallback extends c.d.b.b.a.x.b_2 {

    public final CategoryActivity activity;

    public CategoryAdLoadCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void b(Object ad) {
        com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd) ad;
        activity.rewardedAd = interstitialAd;

        // The full-screen callback is attached as soon as the ad arrives, so the navigation on
        // dismissal is in place.
        activity.rewardedAd.b(new CategoryInterstitialCallback(this));


    }

    /**
     * Ad request error callback.
     */
    @Override
    public void a(c.d.b.b.a.k loadAdError) {
        // Cleared so a failed load leaves no earlier ad on the activity.
        activity.rewardedAd = null;


    }
}
