package com.galberio.genderswap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.ads.GirlAdListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;

/**
 * The same editor for the boy-to-girl swap made by yourself. Saving renders into girlBitmap; this
 * screen shows the ad area unless ads are removed.
 */
public class ByYourselfGirlActivity extends ByYourselfBoyActivity {
    /**
     * Static hand-off to SelfResultActivity, which shows and saves it when fromBoy is false.
     */
    public static Bitmap girlBitmap;
    public AdView bannerAdView;
    public com.facebook.ads.AdView facebookAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!HomeActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.VISIBLE);
            AudienceNetworkAds.initialize(this);
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            ((LinearLayout) findViewById(R.id.facebookAds)).addView(facebookAdView);
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(new GirlAdListener(this)).build());
        }
    }

    @Override
    public void saveImage() {
        girlBitmap = renderEditor();
        Intent intent = new Intent(getApplicationContext(), SelfResultActivity.class);
        intent.putExtra("fromBoy", false);
        startActivity(intent);
    }
}
