package app.ads;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.galberio.genderswap.ByYourselfBoyActivity;
import com.galberio.genderswap.ByYourselfGirlActivity;
import com.galberio.genderswap.SelfResultActivity;

/**
 * Full-screen callback for the interstitial held by SelfResultActivity; the result image is saved
 * only after the ad is dismissed.
 */
public class SelfResultInterstitialCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final SelfResultAdLoadCallback owner;

    public SelfResultInterstitialCallback(SelfResultAdLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Called when fullscreen content failed to show. No dismissal follows, so the save runs now.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {


        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show.");
        onAdDismissedFullScreenContent();
    }

    /**
     * Called when fullscreen content is dismissed.
     * Make sure to set your reference to null so you don't show it a second time.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;

        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // Make sure to set your reference to null so you don't
        // show it a second time.
        owner.activity.adMobInterstitial = null;

        // A failure to request the next interstitial is only printed, so the save below still
        // runs.
        try {
            owner.activity.loadInterstitialAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saves the result bitmap of the screen the user came from: below API 29 (Q) through the
        // legacy path, from Q on through MediaStore.
        if (owner.activity.isFromBoy) {
            if (sdkVersion < Build.VERSION_CODES.Q) {
                owner.activity.saveBitmapLegacy(ByYourselfBoyActivity.boyBitmap);

            } else {
                owner.activity.saveBitmapToMediaStore(ByYourselfBoyActivity.boyBitmap);
            }

        } else {
            if (sdkVersion < Build.VERSION_CODES.Q) {

                owner.activity.saveBitmapLegacy(ByYourselfGirlActivity.girlBitmap);

            } else {
                owner.activity.saveBitmapToMediaStore(ByYourselfGirlActivity.girlBitmap);


            }
        }
    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        owner.activity.adMobInterstitial = null;
        Log.d("TAG", "The ad was shown.");
    }
}
