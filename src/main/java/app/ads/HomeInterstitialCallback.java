package app.ads;

import android.content.Intent;
import android.util.Log;

import com.galberio.genderswap.CategoryActivity;
import com.galberio.genderswap.HomeActivity;
import com.galberio.genderswap.MyCreationActivity;

/**
 * Full-screen callback for HomeActivity's interstitial; the move to the next screen happens only
 * after the ad is dismissed.
 */
public class HomeInterstitialCallback extends com.google.android.gms.ads.FullScreenContentCallback {

    public final HomeAdLoadCallback owner;

    public HomeInterstitialCallback(HomeAdLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Called when fullscreen content failed to show. No dismissal follows, so the move happens now.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adMobError) {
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


        // A failure to request the next interstitial is only printed, so the navigation below
        // still happens.
        try {
            owner.activity.loadInterstitialAd();


        } catch (Exception e) {
            e.printStackTrace();

        }

        // nextScreen picks the target: "ai" and "byYourself" both open CategoryActivity, with the
        // "flag" extra set to true or false. "myCreation" opens MyCreationActivity, and any other
        // value opens nothing.
        if (owner.activity.nextScreen == "ai") {
            Intent intent = new Intent(owner.activity.getApplicationContext(), CategoryActivity.class);
            intent.putExtra("flag", true);
            owner.activity.startActivity(intent);
        } else if (owner.activity.nextScreen == "byYourself") {
            Intent intent = new Intent(owner.activity.getApplicationContext(), CategoryActivity.class);
            intent.putExtra("flag", false);
            owner.activity.startActivity(intent);
        } else if (owner.activity.nextScreen == "myCreation") {
            Intent intent = new Intent(owner.activity.getApplicationContext(), MyCreationActivity.class);
            owner.activity.startActivity(intent);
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
