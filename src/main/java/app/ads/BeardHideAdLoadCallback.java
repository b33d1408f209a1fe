package app.ads;

import android.util.Log;

import com.galberio.genderswap.BeardHideActivity;

/**
 * Load callback for BeardHideActivity's interstitial; the loaded ad is kept on the activity.
 */
public class BeardHideAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {

    public final BeardHideActivity activity;

    public BeardHideAdLoadCallback(BeardHideActivity activity) {
        this.activity = activity;
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
        activity.adMobInterstitial = interstitialAd;
        // The full-screen callback is attached as soon as the ad arrives, so the save on dismissal
        // is in place.
        activity.adMobInterstitial.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
                activity.adMobInterstitial = null;
                // A failure to request the next interstitial is only printed, so the save below
                // still runs.
                try {
                    activity.loadInterstitialAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.saveImage();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                // Called when fullscreen content failed to show: no dismissal follows, so the
                // save runs now.
                onAdDismissedFullScreenContent();
            }
        });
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
