/*
 * Runs the home screen: it asks for storage and camera permissions, reads a saved "remove_ads"
 * flag, and only while that flag is false connects to billing and loads a banner and an
 * interstitial. Each of the three main buttons either opens its screen directly or first shows an
 * interstitial, storing the destination in nextScreen so the dismiss callback can open it
 * afterwards. Purchase results arrive in L, which acknowledges an unacknowledged "remove_ads"
 * purchase and sets the saved flag. The static adsRemoved, which other screens also read, is
 * refreshed from that flag only in onCreate.
 */
package com.galberio.genderswap;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import c.a.a.a.a0;
import c.a.a.a.d_2;
import c.a.a.a.e0;
import c.a.a.a.g_2;
import c.a.a.a.h_2;
import c.a.a.a.s;
import c.a.a.a.u;
import c.a.a.a.v;
import app.ads.BounceInterpolator;
import app.ads.HomeAdListener;
import app.ads.HomeAdLoadCallback;
import app.ads.HomeBillingListener;
import app.ads.PurchaseResultListener;

import com.android.billingclient.api.Purchase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing h_2 supplies L, and lets the activity itself be passed twice into the d_2
 * constructor in onCreate.
 */
public class HomeActivity extends AppCompatActivity implements h_2 {
    public c.a.a.a.c_2 billingClient;
    public LinearLayout aiButton, byYourselfButton, myCreationButton;
    /**
     * Request code sent with both permission requests in this class.
     */
    public int permissionRequestCode = 1;
    /**
     * hasPermissions checks all three together, so the media button stays blocked while any one of
     * them, including CAMERA, is missing.
     */
    public String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE
                                        , android.Manifest.permission.CAMERA};
    public ImageView menuButton, removeAdsButton;                                    //Remove Ads
    public ConstraintLayout adFreeLayout;                                            //Facebook Ads
    public com.facebook.ads.AdView facebookAdView;
    public InterstitialAd interstitialAd;                                           //Facebook Ads
    /**
     * Set to "ai", "byYourself" or "myCreation" just before an interstitial is shown; the Audience
     * Network dismiss callback reads it to choose the screen to open.
     */
    public String nextScreen;                                                        //Facebook Ads
    public List skuList = new ArrayList<>();                                        //In App Purchases
    /**
     * Static so MyCreationActivity can read it; loaded from the "remove_ads" preference in
     * onCreate, while L writes only the preference, so this field changes on the next onCreate.
     */
    public static boolean adsRemoved;
    public com.google.android.gms.ads.AdView bannerAdView;                           //Google Ads
    /**
     * Fallback used when the Audience Network interstitial is not loaded; the buttons show it
     * whenever it is non-null.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;    //Google Ads

    /**
     * True for 2000 ms after a back press; a second press inside that window calls finishAffinity.
     */
    public boolean exitPending = false;
    @Override
    public void L(g_2 billingResult, List<Purchase> purchases) {
        // Zero takes the purchase branch, 1 and 7 have their own branches, and any other value is
        // ignored.
        int responseCode = billingResult.a;
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                String purchseProduct = purchase.c.optString("productId");
                // Only the "remove_ads" product is handled; other entries in the list are skipped.
                if (purchseProduct.equals("remove_ads")) {
                    int purchaseState = purchase.c.optInt("purchaseState", 1);
                    // A missing purchaseState defaults to 1, and every value except 4 maps to
                    // state 1: e.g. 1 gives 1 and the purchase is granted, 4 gives 2 and nothing
                    // happens.
                    int state = purchaseState != 4? 1:2;
                    if (state == 1) {
                        // A missing "acknowledged" key counts as true, so the acknowledge step
                        // runs only when the JSON explicitly holds false.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            JSONObject purchaseJO = purchase.c;
                            // Prefers "token" and falls back to "purchaseToken"; an empty result
                            // is reported through the TextUtils.isEmpty branch below.
                            String purchaseToken =purchaseJO.optString("token",purchaseJO.optString("purchaseToken"));
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            String mPurchaseToken = purchaseToken;
                            c.a.a.a.a_2 acknowledgePurchaseParams = new c.a.a.a.a_2(null);
                            acknowledgePurchaseParams.a = purchaseToken;
                            PurchaseResultListener acknowledgeListener = new PurchaseResultListener(this);
                            d_2 clientImpl = (d_2) billingClient;
                            // Exactly one branch reports straight to acknowledgeListener when
                            // clientImpl.a() is false, the token is empty, clientImpl.k is false,
                            // or c returns null; when c returns non-null, the a0 task it was given
                            // holds the listener and nothing is reported here.
                            if (!clientImpl.a()) {
                                g_2 result = s.l;
                                acknowledgeListener.a(result);
                            } else if (TextUtils.isEmpty(mPurchaseToken)) {
                                c.d.b.b.g.h.b_2.f("BillingClient", "Please provide a valid purchase token.");
                                g_2 result = s.i;
                                acknowledgeListener.a(result);
                            } else if (!clientImpl.k) {
                                g_2 result = s.b;
                                acknowledgeListener.a(result);
                            } else if (clientImpl.c(new a0(clientImpl, acknowledgePurchaseParams, acknowledgeListener), 30000L, new e0(acknowledgeListener)) == null) {
                                g_2 result = clientImpl.e();
                                acknowledgeListener.a(result);
                            }
                        }
                        // The flag is written whether or not the acknowledge step ran or
                        // succeeded; commit writes synchronously before the toast appears.
                        SharedPreferences sharedPreferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("remove_ads",true);
                        editor.commit();
                        Toast.makeText(this,"Purchase done. you are now a premium member.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (responseCode == 1) {
            //Purchase Cancelled
        } else if (responseCode == 7) {
            // Response 7 sets the same flag without looking at the purchases list.
            SharedPreferences sharedPreferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("remove_ads",true);
            editor.commit();
            //Already Purchased
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

       /*
       Get permissions to access media of user
        */
        if (!hasPermissions(getApplicationContext(), permissions)) {
            // Requested up front; this class has no result handler, so the media button checks
            // again before opening its screen.
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }

        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view);
            }
        });
        /*
        In App Purchases
         */

        adFreeLayout = findViewById(R.id.adFree);
        removeAdsButton = findViewById(R.id.removeAds);         //remove ads button

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animation.setInterpolator(new BounceInterpolator(0.2,20));
        removeAdsButton.startAnimation(animation);
        // The button bounces from the start but is disabled here, and no code in this class
        // enables it again.
        removeAdsButton.setEnabled(false);
        skuList.add("remove_ads");

        SharedPreferences sharedPreferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
        // Defaults to false, so on a fresh install ads show and billing setup runs.
        adsRemoved = sharedPreferences.getBoolean("remove_ads",false);
        if (!adsRemoved) {
            // billingClient is created only while ads are on; on the ad-free path it stays null.
            billingClient = new d_2(true, this, this);
            HomeBillingListener billingStateListener = new HomeBillingListener(this);
            d_2 clientImpl = (d_2) billingClient;
            // Three early exits report to billingStateListener without connecting: clientImpl.a()
            // true, state 1, or state 3. Any other state falls through to setup.
            if (clientImpl.a()) {
                c.d.b.b.g.h.b_2.c("BillingClient", "Service connection is valid. No need to re-initialize.");
                billingStateListener.a(s.k);
            } else {
                int connectionState = clientImpl.a;
                if (connectionState == 1) {
                    c.d.b.b.g.h.b_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
                    billingStateListener.a(s.d);
                } else if (connectionState == 3) {
                    c.d.b.b.g.h.b_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    billingStateListener.a(s.l);
                } else {
                    // Set to 1 before binding, so a second call during setup takes the state-1
                    // branch above.
                    clientImpl.a = 1;
                    u broadcastManager = clientImpl.d;
                    v purchasesReceiver = broadcastManager.b;
                    Context context = broadcastManager.a;
                    IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // purchasesReceiver.b guards against registering the PURCHASES_UPDATED
                    // receiver twice.
                    if (!purchasesReceiver.b) {
                        context.registerReceiver(purchasesReceiver.c_4.b, intentFilter);
                        purchasesReceiver.b = true;
                    }
                    c.d.b.b.g.h.b_2.c("BillingClient", "Starting in-app billing setup.");
                    // clientImpl.g is the connection object that bindService receives below.
                    clientImpl.g = clientImpl.new a_2(billingStateListener, null);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    boolean serviceBound = false;
                    // Only the first resolved service is used, and it must belong to
                    // com.android.vending and have a non-null class name.
                    List<ResolveInfo> intentServices = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                    if (intentServices != null && !intentServices.isEmpty()) {
                        ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String className = serviceInfo.name;
                            if ("com.android.vending".equals(packageName) && className != null) {
                                ComponentName componentName = new ComponentName(packageName, className);
                                Intent intent2 = new Intent(intent);
                                intent2.setComponent(componentName);
                                intent2.putExtra("playBillingLibraryVersion", clientImpl.b);
                                // The flags value 1 is Context.BIND_AUTO_CREATE.
                                if (clientImpl.e.bindService(intent2, clientImpl.g, 1)) {
                                    c.d.b.b.g.h.b_2.c("BillingClient", "Service was bonded successfully.");
                                    serviceBound = true;
                                } else {
                                    c.d.b.b.g.h.b_2.f("BillingClient", "Connection to Billing service is blocked.");
                                }
                            } else {
                                c.d.b.b.g.h.b_2.f("BillingClient", "The device doesn't have valid Play Store.");
                            }
                        }
                    }
                    // Without a bound service the setup is reported as unavailable
                    if (!serviceBound) {
                        // Reset to 0 so a later setup attempt starts over instead of taking the
                        // state-1 branch.
                        clientImpl.a = 0;
                        c.d.b.b.g.h.b_2.c("BillingClient", "Billing service unavailable on device.");
                        billingStateListener.a(s.c_4);
                    }
                }
            }

            /*
            Facebook Ads
             */

            AudienceNetworkAds.initialize(this);
            facebookAdView = new com.facebook.ads.AdView(this, getString(R.string.bannerFacebook), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.facebookAds);
            // The banner is added to the facebookAds container before it loads, so it appears
            // there once filled.
            adContainer.addView(facebookAdView);

            //add listerner
            HomeAdListener homeAdListener = new HomeAdListener(this);

            //load ads to the layout
            facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(homeAdListener).build());

            //Interstitial Ads
            loadInterstitialAd();
        } else {              //REMOVE_ADS
            // Ad-free path: no billing, banner or interstitial is set up, so interstitialAd stays
            // null; every button handler tests adsRemoved before touching it.
            removeAdsButton.setVisibility(View.GONE);
            adFreeLayout.setVisibility(View.GONE);
        }


            /*
            Google Ads
             */

            com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });


            /*
            Go to Category Activity from Ai button
             */
        aiButton = findViewById(R.id.ai);
        // Passes flag true to CategoryActivity; the byYourself handler is the same apart from
        // passing false.
        aiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of choice: ads removed opens directly; a loaded Audience Network ad is
                // shown; otherwise a non-null AdMob ad is shown; otherwise the screen opens
                // directly. nextScreen is set only when an ad is shown.
                if (adsRemoved) {
                    Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);
                    intent.putExtra("flag", true);
                    startActivity(intent);
                } else {
                    // Any exception is caught and printed, and the tap then opens nothing.
                    try {
                        if (interstitialAd.isAdLoaded()) {
                            nextScreen = "ai";
                            interstitialAd.show();
                        } else {
                            if (adMobInterstitial != null) {
                                nextScreen = "ai";
                                adMobInterstitial.show(HomeActivity.this);
                            } else {
                                Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);
                                intent.putExtra("flag", true);
                                startActivity(intent);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


            /*
            Go to Category Activity from By Yourself Button
             */
        byYourselfButton = findViewById(R.id.byYourself);
        // Same order of choice as the ai button, with flag false.
        byYourselfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adsRemoved) {
                    Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);
                    intent.putExtra("flag", false);
                    startActivity(intent);
                } else {
                    try {
                        if (interstitialAd.isAdLoaded()) {
                            nextScreen = "byYourself";
                            interstitialAd.show();
                        } else {
                            if (adMobInterstitial != null) {
                                nextScreen = "byYourself";
                                adMobInterstitial.show(HomeActivity.this);
                            } else {
                                Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);
                                intent.putExtra("flag", false);
                                startActivity(intent);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });


        /*
        Go to MyCreationActivity from the button
         */
        myCreationButton = findViewById(R.id.myCreation);
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, this one requires every permission; when any is
                // missing it shows a toast and asks again.
                if (hasPermissions(HomeActivity.this, permissions)) {
                    if (adsRemoved) {
                        startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                    } else {
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                nextScreen = "myCreation";
                                interstitialAd.show();
                            } else {
                                if (adMobInterstitial != null) {
                                    nextScreen = "myCreation";
                                    adMobInterstitial.show(HomeActivity.this);
                                } else {
                                    startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                                }
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    Toast.makeText(HomeActivity.this,"Permission not Given",Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(HomeActivity.this, permissions, permissionRequestCode);
                }
            }
        });
    }
    /**
     * Returns true below API 23 or when context or permissions is null; otherwise returns false at
     * the first permission not granted. An empty array gives true.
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
     * Each call replaces interstitialAd with a new instance and starts its load; onCreate calls it
     * first, and the dismiss callback calls it again so a fresh ad can be ready for the next tap.
     */
    public final void loadInterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitialFaceBook));

        // Set a listener to get notified on changes or when the user interact with the ad.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            // setting for next time
                interstitialAd = null;
                try {
                    loadInterstitialAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
                {
                    Intent intent;
                    // These == tests match because nextScreen only ever holds the same string
                    // literals, which Java interns; null or any other value opens nothing.
                    if (nextScreen == "ai") {
                        intent = new Intent(getApplicationContext(), CategoryActivity.class);
                        intent.putExtra("flag", true);
                        startActivity(intent);
                    } else if (nextScreen == "byYourself") {
                        intent = new Intent(getApplicationContext(), CategoryActivity.class);
                        intent.putExtra("flag", false);
                        startActivity(intent);
                    } else if (nextScreen == "myCreation") {
                        startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                    }
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                // Each Audience Network load error triggers one AdMob interstitial request, which
                // HomeAdLoadCallback receives together with this activity.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(HomeActivity.this, getString(R.string.interstitial_ad_unit), adRequest,
                        new HomeAdLoadCallback(HomeActivity.this));
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void onBackPressed() {
        if(exitPending) {
            // finishAffinity closes this task's activities, but the code after it still runs: the
            // flag is set, the toast shows and the timer starts.
            finishAffinity();

        }
        exitPending = true;
        Toast.makeText(this, "Double tap to Exit", Toast.LENGTH_SHORT).show();
        // new Handler() binds to the calling thread's looper, the main thread here; after 2000 ms
        // the exit window closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    /**
     * Matches items by title: "Rate us" opens a rating dialog, and any other item opens a fixed
     * document link.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.side_menu, popup.getMenu());
        // Showing before setting the listener works, because item clicks are delivered later on
        // the same thread.
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
               if (menuItem.getTitle().equals("Rate us")) {
                   final Dialog dialog = new Dialog(HomeActivity.this);
                   dialog.setContentView(R.layout.custom_ratingbar);
                   RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
                   // The rating is set before the listener is attached, so it fires only when the
                   // user picks a different value.
                   ratingBar.setRating(3.5f);
                   ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                       @Override
                       public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                           // 3.5 or lower only thanks the user; a higher rating, e.g. 4, opens the
                           // store page for this package. The dialog closes either way.
                           if (rating <= 3.5) {
                               Toast.makeText(HomeActivity.this,  "Thank you for your feedback", Toast.LENGTH_LONG).show();
                           } else {
                               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                               startActivity(intent);
                           }
                           dialog.dismiss();
                       }
                   });
                   dialog.show();
               } else {
                   Intent searchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/document/d/example-document-id/edit?usp=sharing"));
                   startActivity(searchIntent);
               }
                return true;
            }
        });
    }
}
