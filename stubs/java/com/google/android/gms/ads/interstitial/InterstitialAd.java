// Stand-in for Google Mobile Ads' interstitial (ad service, not rebuilt). Offline, every load answers
// its callback with a "no fill" error on the main thread, so no interstitial is ever handed out.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public FullScreenContentCallback fullScreenCallback;

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenCallback = callback;
    }

    /** Nothing can be shown offline: the callback hears that the ad failed to show. */
    public void show(Activity activity) {
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad is not ready."));
        }
    }
}
