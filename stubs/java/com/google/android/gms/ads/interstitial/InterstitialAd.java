// Stand-in for Google Mobile Ads' interstitial (ad service, not rebuilt). Offline, every load answers
// its callback with a "no fill" error on the main thread, so no interstitial is ever handed out.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public c.d.b.b.a.j fullScreenCallback;

    public static void load(Context context, String adUnitId, AdRequest request, final c.d.b.b.a.x.b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new c.d.b.b.a.k(3, "No fill."));
            }
        });
    }

    /** Sets the full-screen content callback. */
    public void b(c.d.b.b.a.j callback) {
        fullScreenCallback = callback;
    }

    /** Nothing can be shown offline: the callback hears that the ad failed to show. */
    public void show(Activity activity) {
        if (fullScreenCallback != null) {
            fullScreenCallback.b(new c.d.b.b.a.a_2(0, "The ad is not ready."));
        }
    }
}
