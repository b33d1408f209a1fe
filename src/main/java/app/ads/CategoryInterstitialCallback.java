package app.ads;

import android.content.Intent;
import android.util.Log;

import com.galberio.genderswap.AiEffectActivity;
import com.galberio.genderswap.BeardHideActivity;
import com.galberio.genderswap.ByYourselfBoyActivity;
import com.galberio.genderswap.ByYourselfGirlActivity;
import com.galberio.genderswap.CategoryActivity;

/**
 * Full-screen callback for the interstitial held in CategoryActivity.adMobInterstitial; the move
 * to the chosen screen happens only after the ad is dismissed.
 */
public class CategoryInterstitialCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final CategoryAdLoadCallback owner;

    public CategoryInterstitialCallback(CategoryAdLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Called when fullscreen content failed to show. No dismissal follows, so the move happens now.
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
        // Called when fullscreen content is dismissed.
        Log.d("TAG", "The ad was dismissed.");
        // Make sure to set your reference to null so you don't
        // show it a second time.
        owner.activity.adMobInterstitial = null;


        // A failure to request the next ad is only printed, so the navigation below still happens.
        try {
            owner.activity.loadInterstitialAd();


        } catch (Exception e) {
            e.printStackTrace();

        }

        // pendingTarget picks the screen. With "1", aiMode leads to AiEffectActivity and otherwise
        // to ByYourselfBoyActivity. With "2", aiMode leads to BeardHideActivity and otherwise to
        // ByYourselfGirlActivity. Any other value starts nothing.
        if (owner.activity.pendingTarget == "1") {
            Intent galbeRioAiIntent = null;

            if (CategoryActivity.aiMode) {
                galbeRioAiIntent = new Intent(owner.activity.getApplicationContext(), AiEffectActivity.class);
            } else {
                galbeRioAiIntent = new Intent(owner.activity.getApplicationContext(), ByYourselfBoyActivity.class);

            }
            owner.activity.startActivity(galbeRioAiIntent);


        } else if (owner.activity.pendingTarget == "2") {
            Intent galbeRioAiIntent = null;

            if (CategoryActivity.aiMode) {
                galbeRioAiIntent = new Intent(owner.activity.getApplicationContext(), BeardHideActivity.class);
            } else {
                galbeRioAiIntent = new Intent(owner.activity.getApplicationContext(), ByYourselfGirlActivity.class);

            }
            owner.activity.startActivity(galbeRioAiIntent);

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
