package app.ads;

import com.galberio.genderswap.HomeActivity;

/**
 * Load callback for HomeActivity's interstitial; the loaded ad is kept on the activity.
 */
public class HomeAdLoadCallback extends c.d.b.b.a.x.b_2 {

    public final HomeActivity activity;

    public HomeAdLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void b(Object ad) {
        com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd) ad;
        activity.adMobInterstitial = interstitialAd;

        // The full-screen callback is attached as soon as the ad arrives, so the navigation on
        // dismissal is in place.
        activity.adMobInterstitial.b(new HomeInterstitialCallback(this));


    }

    /**
     * Ad request error callback.
     */
    @Override
    public void a(c.d.b.b.a.k loadAdError) {
        // Cleared so a failed load leaves no earlier ad on the activity.
        activity.adMobInterstitial = null;


    }
}
