/*
 * Stores each loaded interstitial in SelfResultActivity.adMobInterstitial with a
 * SelfResultInterstitialCallback attached. On dismissal that callback clears the field, reloads,
 * and saves ByYourselfBoyActivity's or ByYourselfGirlActivity's bitmap. A failed load leaves the
 * field null.
 */
package app.ads;

import com.galberio.genderswap.SelfResultActivity;

public class SelfResultAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {

    public final SelfResultActivity activity;

    public SelfResultAdLoadCallback(SelfResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        activity.adMobInterstitial = interstitialAd;
        activity.adMobInterstitial.setFullScreenContentCallback(new SelfResultInterstitialCallback(this));
    }

    /**
     * Ad request error callback.
     */
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        activity.adMobInterstitial = null;
    }
}
