package com.galberio.genderswap;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.CategoryAdListener;
import app.ads.CategoryAdLoadCallback;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;

public class CategoryActivity extends AppCompatActivity {

    public LinearLayout girlToBoyButton, boyToGirlButton;
    /**
     * Static fields outlive this activity instance and are overwritten by each new pick.
     */
    public static Uri selectedImageUri;
    public static boolean girlToBoy, aiMode;
    public AdView bannerAdView;
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    public ConstraintLayout adFreeLayout;

    //Facebook
    public com.facebook.ads.AdView facebookBannerAd;
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public static Bitmap selectedBitmap;
    public int PERMISSION_REQUEST_CODE = 1;
    // Which screen to open once the interstitial ad is closed
    public String pendingTarget;
    public String[] Permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        Intent intent = getIntent();
        // The "flag" extra chooses the AI screens over the by-yourself screens. It defaults to
        // false when absent.
        aiMode = intent.getBooleanExtra("flag", false);

        // The grant result is not handled here; both buttons check again on every click and
        // re-request if needed.
        if (!hasPermissions(getApplicationContext(), Permission)) {
            ActivityCompat.requestPermissions(this, Permission, PERMISSION_REQUEST_CODE);
        }

        adFreeLayout = findViewById(R.id.adFree);
        // When ads are removed, no Facebook ad objects are created and facebookInterstitialAd
        // stays null. Code that touches it must check adsRemoved first.
        if (HomeActivity.adsRemoved) {
            adFreeLayout.setVisibility(View.GONE);

        } else {

            // Audience Network is initialized before its banner and interstitial are built.
            AudienceNetworkAds.initialize(this);
            facebookBannerAd = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            adContainer.addView(facebookBannerAd);
            com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = facebookBannerAd.buildLoadAdConfig().withAdListener(new CategoryAdListener(this)).build();
            facebookBannerAd.loadAd(loadAdConfig);

            loadInterstitialAd();
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                if (HomeActivity.adsRemoved) {

                } else {
                }
            }
        });

        boyToGirlButton = findViewById(R.id.BTG);
        boyToGirlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons share the same flow and differ only in the girlToBoy value they
                // set.
                if (hasPermissions(CategoryActivity.this, Permission)) {
                    girlToBoy = false;
                    Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent1, 10);
                } else {
                    Toast.makeText(CategoryActivity.this, "Permission not Given", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(CategoryActivity.this, Permission, PERMISSION_REQUEST_CODE);
                }
            }
        });

        girlToBoyButton = findViewById(R.id.GTB);
        girlToBoyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (hasPermissions(CategoryActivity.this, Permission)) {
                    girlToBoy = true;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 10);
                } else {
                    Toast.makeText(CategoryActivity.this, "Permission not Given", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(CategoryActivity.this, Permission, PERMISSION_REQUEST_CODE);
                }
            }
        });

    }


    /**
     * Returns true below API 23, where permissions are granted at install. It also returns true
     * for a null context, null permissions or an empty array. Any single denied permission gives
     * false.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds a new interstitial on each call. It is called from onCreate and again after each
     * dismissal.
     */
    public final void loadInterstitialAd() {

        facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.interstitialFaceBook));
        // Create a listener for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                facebookInterstitialAd = null;
                // Replaces the field with a new ad so the next pick can show one. The try keeps a
                // failed reload from skipping the navigation below.
                try {
                    loadInterstitialAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
                // "1" is set before showing an ad for a girl-to-boy pick and opens
                // AiEffectActivity or ByYourselfBoyActivity; "2" is the boy-to-girl counterpart,
                // opening BeardHideActivity or ByYourselfGirlActivity. aiMode picks between each
                // pair.
                if (pendingTarget == "1") {
                    Intent intent;
                    if (aiMode){
                        intent = new Intent(getApplicationContext(), AiEffectActivity.class);

                    }
                    else{
                        intent = new Intent(getApplicationContext(), ByYourselfBoyActivity.class);

                    }
                    startActivity(intent);
                } else if (pendingTarget == "2") {
                    Intent intent;
                    if (aiMode){
                        intent = new Intent(getApplicationContext(), BeardHideActivity.class);

                    }
                    else{
                        intent = new Intent(getApplicationContext(), ByYourselfGirlActivity.class);

                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                    // When the Audience Network ad fails, a Google interstitial is requested
                    // instead. onActivityResult shows adMobInterstitial only when it is non-null.
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = builder.build();
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(CategoryActivity.this, getString(R.string.interstitial_ad_unit), adRequest, new CategoryAdLoadCallback(CategoryActivity.this));

                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        };

        com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        facebookInterstitialAd.loadAd(loadAdConfig);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A cancelled pick returns without RESULT_OK or data, and then nothing happens.
        if (resultCode == RESULT_OK && data != null) {
            // 10 is the request code both buttons use for the gallery picker.
            if (requestCode == 10) {
                selectedImageUri = data.getData();
                try {
                    // girlToBoy was set by the button that launched the picker.
                    if (girlToBoy == true) {
                        // getBitmap throws IOException for an unreadable URI. The catch below
                        // shows a toast and stays on this screen.
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                        if (HomeActivity.adsRemoved) {
                            Intent intent;
                            if (aiMode){
                                intent = new Intent(getApplicationContext(), AiEffectActivity.class);

                            }
                            else{
                                intent = new Intent(getApplicationContext(), ByYourselfBoyActivity.class);

                            }
                            startActivity(intent);
                        } else {
                            // An exception while showing is only logged, and no screen is opened.
                            try {
                                // facebookInterstitialAd exists here because it is created in
                                // onCreate whenever ads are not removed. The order is the Facebook
                                // ad, then adMobInterstitial, then direct navigation when neither
                                // is ready. pendingTarget is set before show() so the dismiss
                                // callback knows which screen to open.
                                if (facebookInterstitialAd.isAdLoaded()) {
                                    pendingTarget = "1";
                                    facebookInterstitialAd.show();
                                } else if (adMobInterstitial != null) {
                                    pendingTarget = "1";
                                    adMobInterstitial.show(this);
                                } else {
                                    Intent intent;
                                    if (aiMode){
                                        intent = new Intent(getApplicationContext(), AiEffectActivity.class);

                                    }
                                    else{
                                        intent = new Intent(getApplicationContext(), ByYourselfBoyActivity.class);

                                    }
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                        if (HomeActivity.adsRemoved) {

                            Intent intent;
                            if (aiMode){
                                intent = new Intent(getApplicationContext(), BeardHideActivity.class);

                            }
                            else{
                                intent = new Intent(getApplicationContext(), ByYourselfGirlActivity.class);

                            }
                            startActivity(intent);
                        } else {
                            // Same ad-then-navigate order as the girl-to-boy branch, with target
                            // "2".
                            try {
                                if (facebookInterstitialAd.isAdLoaded()) {
                                    pendingTarget = "2";
                                    facebookInterstitialAd.show();
                                } else if (adMobInterstitial != null) {
                                    pendingTarget = "2";
                                    adMobInterstitial.show(this);
                                } else {
                                    Intent intent;
                                    if (aiMode){
                                        intent = new Intent(getApplicationContext(), BeardHideActivity.class);

                                    }
                                    else{
                                        intent = new Intent(getApplicationContext(), ByYourselfGirlActivity.class);

                                    }
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IOException e) {
                    // Covers a failed bitmap decode in either branch.
                    Toast.makeText(this, "Error Occur, Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Back opens HomeActivity and finishes this one instead of returning to whatever started it.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(intent);
        finish();
    }

}
