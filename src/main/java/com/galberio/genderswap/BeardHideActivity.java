/*
 * Photo editing step that comes before AiEffectActivity. The picked image is loaded into a
 * PhotoEditorView, a built-in drawable is added as a movable image, and the sticker dialog can add
 * more through onStickerClick. Undo and redo go to the PhotoEditor. On save, saveImage renders the
 * whole editor view into the static sharedBitmap and starts AiEffectActivity, which reads that
 * bitmap. Unless HomeActivity.adsRemoved is set, a Facebook banner and interstitial are loaded.
 * Save then shows an interstitial first, and closing the Facebook one triggers the save. A failed
 * Facebook load requests an AdMob interstitial instead.
 */
package com.galberio.genderswap;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import app.ads.BeardHideAdLoadCallback;
import app.ads.BeardHideAdListener;
import app.swap.core.sticker.StickerFragment;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.ViewType;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Acts as the editor's listener, the click handler for its buttons and the sticker dialog's
 * listener.
 */
public class BeardHideActivity extends AppCompatActivity implements OnPhotoEditorListener, View.OnClickListener, StickerFragment.StickerListener{
    /**
     * Request code 1 is used for the permission request made in onCreate.
     */
    public int permissionRequestCode;
    /**
     * Static hand-off to AiEffectActivity. It is written only by saveImage and keeps the last
     * render until the next save.
     */
    public static Bitmap sharedBitmap;
    public com.facebook.ads.AdView facebookAdView;
    public AdView adMobBannerView;
    public String[] permissionList;
    public PhotoEditorView photoEditorView;
    public PhotoEditor photoEditor;
    public LinearLayout undoButton;
    public LinearLayout redoButton;
    public LinearLayout beardButton;
    public ProgressDialog progressDialog;
    public ImageView backButton;
    public ImageView saveButton;
    public ConstraintLayout adFreeLayout;
    /**
     * Replaced on every loadInterstitialAd call and set to null briefly when an ad is dismissed.
     * While ads are removed it stays null, but onClick saves before reading it.
     */
    public InterstitialAd interstitialAd;
    /**
     * No method in this class assigns it; onClick shows it when it is non-null and the Facebook ad
     * is not loaded.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;
    public StickerFragment stickerFragment;
    /**
     * Square params sized by the screen height on both sides, shared by the sticker layout and the
     * source image view.
     */
    public android.widget.RelativeLayout.LayoutParams stickerLayoutParams;
    public FrameLayout stickerLayout;

    public BeardHideActivity() {
        permissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        this.permissionRequestCode = 1;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beard_hide);
        Context applicationContext = getApplicationContext();
        String[] permissions = permissionList;
        boolean allGranted = true;
        // On Android M and above, the first permission not granted stops the loop. Below M,
        // allGranted stays true and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && applicationContext != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        if (!allGranted) {
            // Asynchronous: setup continues while the permission dialog is showing.
            ActivityCompat.requestPermissions(this, this.permissionList, this.permissionRequestCode);
        }
        this.adFreeLayout = findViewById(R.id.adFree);
        // With ads removed, the ad area is hidden and no Facebook banner or interstitial is
        // created.
        if (HomeActivity.adsRemoved) {
            this.adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
            // The banner unit id comes from a string resource, and the banner height is fixed at
            // 50.
            this.facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            ((LinearLayout) findViewById(R.id.facebookAds)).addView(this.facebookAdView);
            this.facebookAdView.loadAd(this.facebookAdView.buildLoadAdConfig().withAdListener(new BeardHideAdListener(this)).build());
            // Preloads the interstitial so that it may be ready by the time the user taps save.
            loadInterstitialAd();
        }



        // The Google Mobile Ads SDK is initialised even when ads are removed.
        com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
                if (!HomeActivity.adsRemoved) {
                }
            }
        });

        this.backButton = findViewById(R.id.onBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BeardHideActivity.this.onBackPressed();
            }
        });
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setMessage("Saving Image");
        this.stickerLayout = findViewById(R.id.imgStickerMainLayout);
        // Both sides use the screen height, so a 1080x1920 screen gives a 1920x1920 square.
        this.stickerLayoutParams = new RelativeLayout.LayoutParams(getScreenHeight(), getScreenHeight());
        this.stickerLayout.setLayoutParams(this.stickerLayoutParams);
        this.saveButton = findViewById(R.id.save);
        this.stickerFragment = new StickerFragment();
        // The fragment reports each picked sticker to onStickerClick on this activity.
        this.stickerFragment.listener = this;
        this.undoButton = findViewById(R.id.btnUndo);
        this.redoButton = findViewById(R.id.btnRedo);
        this.beardButton = findViewById(R.id.btnBeard);
        PhotoEditorView photoEditorView = findViewById(R.id.photoEditorView);
        this.photoEditorView = photoEditorView;
        // Glide loads the picked image asynchronously into the editor's source view.
        Glide.with(this).load(CategoryActivity.selectedImageUri).into(photoEditorView.getSource());
        photoEditorView.getSource().setLayoutParams(this.stickerLayoutParams);
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, photoEditorView);
        builder.isTextPinchZoomable = true;
        this.photoEditor = builder.build();
        // Registers this activity for the editor's add, remove and change callbacks.
        this.photoEditor.onPhotoEditorListener = this;
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.beardButton.setOnClickListener(this);
        // The built-in drawable is added as an editable image layer as soon as the screen opens.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.try7);
        photoEditor.addImage(bitmap);

    }
    /**
     * Reads heightPixels from the default display's metrics.
     */
    public int getScreenHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels;
    }

    /**
     * Chooses the action by the id of the tapped view.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBeard:
                // Opens the sticker picker as a dialog, using the fragment's own tag.
                String tag = this.stickerFragment.getTag();
                this.stickerFragment.show(getSupportFragmentManager(), tag);

                break;
            case R.id.btnRedo:
                this.photoEditor.redo();
                break;
            case R.id.btnUndo:
                this.photoEditor.undo();
                break;
            case R.id.save:
                // Saving needs write permission. With ads removed it saves at once. Otherwise a
                // loaded Facebook interstitial is shown and the save waits for its dismissal, or
                // an available AdMob interstitial is shown. If neither is ready, it saves
                // directly. An exception in this block is logged, and the image is not saved on
                // that tap.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (HomeActivity.adsRemoved) {
                        saveImage();
                        break;
                    }

                    try {
                        if (this.interstitialAd.isAdLoaded()) {
                            this.interstitialAd.show();
                            break;
                        } else if (adMobInterstitial != null) {
                            adMobInterstitial.show(this);
                            break;
                        }else{
                            saveImage();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2000);
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * A sticker picked in the sticker dialog is added over the photo.
     */
    @Override
    public void onStickerClick(Bitmap bitmap) {
        // Each picked sticker becomes a new movable image in the editor.
        photoEditor.addImage(bitmap);
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    /**
     * Creates a new Facebook interstitial and starts loading it. The listener ties the ad to
     * saving: a dismissed ad triggers a reload for the next tap and then saveImage. A load error
     * starts an AdMob interstitial load as a fallback.
     */
    public final void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getString(R.string.interstitialFaceBook));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }

            public void onInterstitialDismissed(Ad ad) {
                // The shown ad is dropped and a fresh one is loaded before saving, so the next
                // save tap has a new ad to check.
                BeardHideActivity.this.interstitialAd = null;
                try {
                    BeardHideActivity.this.loadInterstitialAd();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
                BeardHideActivity.this.saveImage();
            }

            // A failed load requests an AdMob interstitial. BeardHideAdLoadCallback receives the
            // result.
            public void onError(Ad ad, AdError adError) {
                // Falls back to an AdMob interstitial when the Facebook one fails
                com.google.android.gms.ads.AdRequest.Builder requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
                com.google.android.gms.ads.AdRequest build = requestBuilder.build();
                // The AdMob load result goes to BeardHideAdLoadCallback, which is given this
                // activity.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(BeardHideActivity.this, BeardHideActivity.this.getString(R.string.interstitial_ad_unit), build, new BeardHideAdLoadCallback(BeardHideActivity.this));
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
            }

            public void onAdClicked(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }
        };
        // Loading is asynchronous; the listener above receives the outcome.
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {

    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    public void saveImage() {
        // clearHelperBox runs first, so that the editor's selection frames are not drawn into the
        // render. The bitmap matches the view's current size, and the background is drawn before
        // the view itself. If the view has no size yet, createBitmap throws; the exception is
        // logged, and AiEffectActivity is not started.
        try {
            photoEditor.clearHelperBox();
            View photoEditorView = this.photoEditorView;
            Bitmap bitmap = Bitmap.createBitmap(photoEditorView.getWidth(), photoEditorView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable background = photoEditorView.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
            photoEditorView.draw(canvas);
            sharedBitmap = bitmap;
            Intent intent = new Intent(getApplicationContext(), AiEffectActivity.class);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Replaces the default back action with a confirmation dialog: "ok" finishes the activity and
     * discards the edits, while "Cancel" only closes the dialog. The on-screen back button also
     * goes through here.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Changes will be lost?");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                BeardHideActivity.this.finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
