/*
 * Handles the AdMob banner that GirlAdListener.onError loads into admain once the Facebook ad has
 * failed.
 */
package app.ads;

import android.view.View;

import com.galberio.genderswap.ByYourselfGirlActivity;
import com.galberio.genderswap.R;

/**
 * Listener on the admain view of ByYourselfGirlActivity; only onAdFailedToLoad and
 * onAdLoaded change visibility, and the other callbacks do nothing.
 */
public class GirlBannerAdListener extends com.google.android.gms.ads.AdListener {

    public final ByYourselfGirlActivity activity;


    public GirlBannerAdListener(ByYourselfGirlActivity act) {
        this.activity = act;
    }


    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
        // contrainer was hidden in onError before this banner was requested; a failed banner hides
        // admain and shows contrainer again.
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

        // Only contrainer and ads change here, and admain keeps its current visibility.
        activity.findViewById(R.id.contrainer).setVisibility(View.GONE);
        activity.findViewById(R.id.ads).setVisibility(View.GONE);
    }





}
