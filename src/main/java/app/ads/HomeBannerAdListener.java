package app.ads;

import android.view.View;

import com.galberio.genderswap.HomeActivity;
import com.galberio.genderswap.R;

/**
 * Listener on the admain view of HomeActivity; only onAdFailedToLoad and onAdLoaded
 * change visibility, and the other callbacks do nothing.
 */
public class HomeBannerAdListener extends com.google.android.gms.ads.AdListener {

    public final HomeActivity activity;

    public HomeBannerAdListener(HomeActivity act) {
        this.activity = act;
    }

    /**
     * Ad request error callback.
     */
    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
        // Hides admain and shows the contrainer view in its place.
        activity.findViewById(R.id.admain).setVisibility(View.GONE);
        activity.findViewById(R.id.contrainer).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLoaded() {

        // Hides both contrainer and ads, leaving admain's visibility unchanged.
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }
}
