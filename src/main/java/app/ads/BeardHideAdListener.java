package app.ads;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.galberio.genderswap.BeardHideActivity;
import com.galberio.genderswap.R;
import com.google.android.gms.ads.AdView;

/**
 * Listener for the Facebook ad on BeardHideActivity; it decides which of the screen's ad views stays
 * visible.
 */
public class BeardHideAdListener implements AdListener {

    public final BeardHideActivity activity;

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * Once the Facebook ad has loaded it is the only ad area shown: its container appears, and
     * admain and ads are hidden.
     */
    public void onAdLoaded(Ad ad) {

        activity.findViewById(R.id.facebookAds).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);

    }

    public void onAdClicked(Ad ad) {

    }

    public BeardHideAdListener(BeardHideActivity act) {
        this.activity = act;

    }

    /**
     * On a Facebook error both ad areas are hidden and the admain view from the layout takes over,
     * with no listener of its own.
     */
    @Override
    public void onError(Ad ad, AdError error) {
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);

        // Fall back to the AdMob banner
        AdView bannerView = new AdView(activity);
        bannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        bannerView.setAdUnitId(activity.getString(R.string.banner));
        activity.adMobBannerView = activity.findViewById(R.id.admain);
        activity.adMobBannerView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        Log.d("bannerfailed", ("adload failed " + error.getErrorMessage()));

    }
}
