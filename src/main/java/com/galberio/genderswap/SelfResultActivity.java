/*
 * Shows a bitmap made on the boy or girl "by yourself" screen and saves it as a JPEG in the
 * Pictures/Gender Swap folder. isFromBoy is set once in onCreate from the "fromBoy" intent extra.
 * It decides between ByYourselfBoyActivity.boyBitmap and ByYourselfGirlActivity.girlBitmap at
 * every display and save point. When ads are not removed, the save button first shows a Facebook
 * or AdMob interstitial and the save then runs from the ad's callback; otherwise it saves at once.
 * Below Android 10 saveBitmapLegacy writes the file and requests a media scan; from Android 10 on
 * saveBitmapToMediaStore passes encoded bytes to insertMediaStoreImage.
 */
package com.galberio.genderswap;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.SelfResultAdListener;
import app.ads.SelfResultAdLoadCallback;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SelfResultActivity extends AppCompatActivity {
    public AdView bannerAdView;
    /**
     * True only when the starting intent carried "fromBoy" as true; a missing extra gives false,
     * which selects the girl bitmap.
     */
    public boolean isFromBoy;
    public ImageView saveButton;
    public ImageView resultImage;
    public ConstraintLayout adFreeLayout;
    public com.facebook.ads.AdView facebookBannerView;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Nothing in this class assigns it, so it is null unless set through this public field; the
     * save button shows it when non-null and otherwise saves directly.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    /**
     * saveBitmapLegacy writes only when both are granted; the MediaStore path used from Android 10
     * on skips this check.
     */
    public String permissions[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // Permissions only need a runtime check from Android 6.0 on
    private static boolean hasPermissions(Context context, String... permissions) {
        // A null array counts as granted; otherwise the loop returns false at the first permission
        // not granted, so read granted with write denied gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void saveBitmapLegacy(Bitmap bmp) {



        String msg = "";
        // Missing permissions skip the whole write and leave only the "Permission not Given"
        // toast.
        boolean isAllPermissionAccepted = hasPermissions(this, permissions);
        if (isAllPermissionAccepted)
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The bitmap is encoded at quality 100 into memory before the folder is checked or
            // created.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File mediaFile = Environment.getExternalStoragePublicDirectory(
                    "/Pictures/Gender Swap"); // For storing file in Pictures
            try {
                if (!mediaFile.exists()) {
                    mediaFile.mkdirs();
                }
                // The file name is "IMG_" plus the current time in milliseconds, placed directly
                // in the Gender Swap folder.
                File f = new File(
                        mediaFile,
                        "IMG_" + System.currentTimeMillis() + ".jpg"
                );
                // The stream closes even if write fails; an IOException jumps to the catch and
                // skips the navigation, scan and finish.
                try (FileOutputStream fo = new FileOutputStream(f)) {
                    fo.write(bytes.toByteArray());
                }
                // HomeActivity opens once the file exists. The media scanner is then asked to
                // index the file, and finish drops this screen from the back stack.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                Intent mediaScanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(f);
                mediaScanIntent.setData(contentUri);
                this.sendBroadcast(mediaScanIntent);
                finish();
                msg = "Image Saved!";
            } catch (IOException e) {
                e.printStackTrace();
                msg = "Image not Saved, An Error Occur";
            }
        } else {
            msg = "Permission not Given";
        }
        // One toast is shown for all three outcomes, with the message set by the branch taken.
        Toast.makeText(SelfResultActivity.this, msg, Toast.LENGTH_SHORT).show();

        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_result);
        adFreeLayout = findViewById(R.id.adFree);
        // Read once here for ad setup; the click handler rereads HomeActivity.adsRemoved on each
        // press.
        boolean adsRemoved = HomeActivity.adsRemoved;
        if(adsRemoved)
        {
            // With ads removed, the ad area is hidden and no Facebook ad is made, so
            // facebookInterstitial stays null; the click handler then never touches it.
            adFreeLayout.setVisibility(View.GONE);
        }else{
        // Audience Network is initialized before the banner and the interstitial are created.
        com.facebook.ads.AudienceNetworkAds.initialize(SelfResultActivity.this);
        facebookBannerView = new com.facebook.ads.AdView(SelfResultActivity.this, getString(R.string.bannerFacebook), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.facebookAds);
        // The banner joins the facebookAds container, then loads with a SelfResultAdListener that
        // is given this activity.
        adContainer.addView(facebookBannerView);
        SelfResultAdListener selfResultAdListener= new SelfResultAdListener(SelfResultActivity.this);
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = facebookBannerView.buildLoadAdConfig().withAdListener(selfResultAdListener).build();
        facebookBannerView.loadAd(loadAdConfig);
        // Loading the interstitial now gives it time to be ready before the first save press.
        loadInterstitialAd();

        }
        // Google Mobile Ads is initialized whether or not ads are removed; its completion callback
        // is empty.
        com.google.android.gms.ads.MobileAds.initialize(this,
            new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
            }
        });


        // Read before the image is set, because the display choice depends on it right away; the
        // listeners read it later, each time they run.
        isFromBoy = getIntent().getBooleanExtra("fromBoy", false);
        findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses onBackPressed, which here only finishes this activity.
                onBackPressed();
            }
        });
        resultImage = findViewById(R.id.img);
        // The displayed bitmap is the same static instance that gets saved.
        if(isFromBoy)
        {
            resultImage.setImageBitmap(ByYourselfBoyActivity.boyBitmap);
        }else{
            resultImage.setImageBitmap(ByYourselfGirlActivity.girlBitmap);
        }
        saveButton = findViewById(R.id.save);
        /**
         * on Click Listener
         */
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // API 29 (Q) is the split: API 28 saves with saveBitmapLegacy and API 30 with
                // saveBitmapToMediaStore. The same test repeats in every save branch below.
                int sdkVersion = Build.VERSION.SDK_INT;
                if (HomeActivity.adsRemoved)
                {
                    // Without ads the save runs straight away, with the bitmap chosen by isFromBoy
                    // and the path by API level.
                    if(isFromBoy)
                    {
                        if (sdkVersion < android.os.Build.VERSION_CODES.Q) {

                            saveBitmapLegacy(ByYourselfBoyActivity.boyBitmap);

                        } else {

                            saveBitmapToMediaStore(ByYourselfBoyActivity.boyBitmap);
                        }

                    }else{
                        if (sdkVersion < android.os.Build.VERSION_CODES.Q) {

                            saveBitmapLegacy(ByYourselfGirlActivity.girlBitmap);

                        } else {

                            saveBitmapToMediaStore(ByYourselfGirlActivity.girlBitmap);
                        }

                    }
                    // Returning here keeps the trailing save at the end of onClick from running a
                    // second time.
                    return;

                }else{
                    try{
                        // isAdLoaded gates the show; an unloaded or still-loading Facebook ad
                        // falls through to the AdMob check.
                        if(facebookInterstitial.isAdLoaded())
                        {
                            // The save runs when the ad is dismissed.
                            facebookInterstitial.show();
                            // The return skips the trailing save, so nothing is written until
                            // onInterstitialDismissed runs.
                            return;
                        }else{
                            //admob interstitial
                            if(adMobInterstitial != null)
                            {
                                // The save runs when the ad is dismissed or fails to show.
                                adMobInterstitial.show(SelfResultActivity.this);
                                // Without this return, the trailing save would run while the AdMob
                                // ad is still on screen.
                                return;
                            }else{
                                // No ad of either kind is ready, so the save happens immediately
                                // from the click.
                                if(isFromBoy)
                                {
                                    if (sdkVersion < android.os.Build.VERSION_CODES.Q) {

                                        saveBitmapLegacy(ByYourselfBoyActivity.boyBitmap);

                                    } else {

                                        saveBitmapToMediaStore(ByYourselfBoyActivity.boyBitmap);
                                    }

                                }else{
                                    if (sdkVersion < android.os.Build.VERSION_CODES.Q) {

                                        saveBitmapLegacy(ByYourselfGirlActivity.girlBitmap);

                                    } else {

                                        saveBitmapToMediaStore(ByYourselfGirlActivity.girlBitmap);
                                    }
                                }
                                // This return skips the trailing block, which is meant only for
                                // the exception case.
                                return;
                            }
                        }
                    }catch(Exception ex)
                    {
                        // Once the exception is printed, control leaves the else and reaches the
                        // direct save below, so a failing ad call still leads to a save.
                        ex.printStackTrace();
                    }
                }
                // Reached only after an exception caught above.
                if(isFromBoy)
                {
                    if (sdkVersion < android.os.Build.VERSION_CODES.Q) {

                        saveBitmapLegacy(ByYourselfBoyActivity.boyBitmap);

                    } else {

                        saveBitmapToMediaStore(ByYourselfBoyActivity.boyBitmap);
                    }

                }else{
                    if (sdkVersion < android.os.Build.VERSION_CODES.Q) {

                        saveBitmapLegacy(ByYourselfGirlActivity.girlBitmap);

                    } else {

                        saveBitmapToMediaStore(ByYourselfGirlActivity.girlBitmap);
                    }
                }

                }
        });
    }

    /**
     * Every call builds a new Facebook interstitial into the field and loads it. The attached
     * listener saves when the ad is dismissed and requests an AdMob interstitial when loading
     * fails.
     */
    public final void loadInterstitialAd() {
        facebookInterstitial=new com.facebook.ads.InterstitialAd(SelfResultActivity.this, getString(R.string.interstitialFaceBook));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                int sdkVersion = Build.VERSION.SDK_INT;
                // Interstitial dismissed
                facebookInterstitial=null;
                // The field was just cleared, and this call immediately replaces it with a fresh
                // load, so the next click finds a new ad that must load before it is shown. An
                // exception while reloading is printed, and the save below still runs.
                try {
                    loadInterstitialAd();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");

                // The save was deferred from the click that showed the ad; isFromBoy and the
                // static bitmap are read now, as the ad closes.
                if(isFromBoy)
                {
                    if (sdkVersion < android.os.Build.VERSION_CODES.Q) {

                        saveBitmapLegacy(ByYourselfBoyActivity.boyBitmap);

                    } else {

                        saveBitmapToMediaStore(ByYourselfBoyActivity.boyBitmap);
                    }

                }else{
                    if (sdkVersion < android.os.Build.VERSION_CODES.Q) {

                        saveBitmapLegacy(ByYourselfGirlActivity.girlBitmap);

                    } else {

                        saveBitmapToMediaStore(ByYourselfGirlActivity.girlBitmap);
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load
                //admob
                com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                com.google.android.gms.ads.AdRequest adRequest = builder.build();
                // The fallback AdMob load uses a default request, and a SelfResultAdLoadCallback
                // built with this activity receives the outcome. The Facebook field is left in
                // place, so a later click still checks isAdLoaded on it first.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(SelfResultActivity.this, getString(R.string.interstitial_ad_unit),
                        adRequest, new SelfResultAdLoadCallback(SelfResultActivity.this));
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        };

        // The config carries the listener, so these callbacks belong to this interstitial
        // instance.
        facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    public void saveBitmapToMediaStore(Bitmap bmp)
    {
        // DIRECTORY_PICTURES is "Pictures", giving Pictures/Gender Swap, the folder the legacy
        // path also writes to.
        String relativePath = Environment.DIRECTORY_PICTURES
                + File.separator
                + "Gender Swap";
        //名字
        String outputFileName = "IMG" + System.currentTimeMillis() + ".jpg";
        //头信息
        ContentValues contentValues = new ContentValues();
        // The display name is "IMG" plus milliseconds, with no underscore, unlike the legacy file
        // name; the MIME type and relative path tell MediaStore the format and the folder.
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, outputFileName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

        //图片字节数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The boy or girl static bitmap that was passed in stays shown and usable: a copy of it is
        // encoded and recycled.
        bmp = bmp.copy(Bitmap.Config.ARGB_8888, false);
        // The JPEG bytes are ready before the MediaStore record is created.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] bytes = baos.toByteArray();
        // Recycling frees only the copy, after its bytes are held in the array.
        bmp.recycle();

            //封装Uri
            try {
                // A failure is printed and told in a toast, and the activity stays open.
                insertMediaStoreImage(contentValues, bytes);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(SelfResultActivity.this, "Image not Saved, An Error Occur", Toast.LENGTH_SHORT).show();

            }
    }

    /**
     * Inserts a row into the shared images collection, streams the bytes into it and returns the
     * row's Uri. A null Uri from insert, or a null stream, becomes an IOException. HomeActivity
     * opens only after a complete write, and this activity is not finished here, unlike the legacy
     * path.
     */
    public final Uri insertMediaStoreImage(ContentValues extValues,byte[] bytes) throws IOException {
        ContentResolver mediaStore = null;
        Uri uri = null;

        mediaStore = getApplication().getContentResolver();
        uri = mediaStore.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, extValues);
        if (uri != null) {
            OutputStream bodyOutputStream = null;
            try {
                bodyOutputStream = mediaStore.openOutputStream(uri);
                if (bodyOutputStream == null) {
                    throw new IOException("Failed to get output stream.");
                } else {
                    try {
                        bodyOutputStream.write(bytes);
                    } finally {
                        // The finally closes the stream even when write throws, and that exception
                        // still reaches the catch below.
                        bodyOutputStream.close();
                    }
                }
            } catch (IOException e) {
                if (uri != null) {
                    // Deleting the row keeps a half-written entry out of the images collection;
                    // the rethrown exception reaches saveBitmapToMediaStore, which shows the error
                    // toast.
                    mediaStore.delete(uri, null, null);
                }
                throw e;
            }
        } else {
            throw new IOException("Failed to create new MediaStore record.");
        }
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));

        return uri;
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen and returns to the activity below it in the stack, unlike
        // ResultActivity, which opens AiEffectActivity.
        finish();
    }
}
