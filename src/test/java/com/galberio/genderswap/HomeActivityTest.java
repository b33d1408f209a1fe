/*
 * Exercises HomeActivity: its startup state with no billing connection, the purchase listener that
 * stores "remove_ads" in the "myPref" preferences and sets the static adsRemoved, SKU details
 * enabling the remove-ads button, the popup menu's rating dialog and document link, the double
 * back to exit, the buttons that open the other screens, and the interstitial callbacks that open
 * the screen named in nextScreen. start() gives each test a fresh activity with an empty
 * started-activity queue, so next() returns only what the test itself caused.
 */
package com.galberio.genderswap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import app.ads.HomeAdLoadCallback;
import app.ads.HomeInterstitialCallback;
import app.ads.HomeSkuDetailsListener;

import c.a.a.a.g_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * A fresh activity from start() for each test.
     */
    public HomeActivity home;

    @Before
    public void start() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        shadowOf(home).clearNextStartedActivities();
    }

    public boolean removeAdsStored() {
        // The stored flag, false when the key was never written.
        return home.getSharedPreferences("myPref", Context.MODE_PRIVATE).getBoolean("remove_ads", false);
    }

    public Intent next() {
        // Pops the next started Intent, or null when nothing was started.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startsOfflineWithPermissionsAskedAndTheAdFallbackShown() {
        // Nothing has been stored yet, so ads start on.
        assertFalse(HomeActivity.adsRemoved);
        assertFalse(home.billingClient.a());
        // The button stays disabled until SKU details for remove_ads arrive, as the SKU details
        // test shows.
        assertFalse(home.removeAdsButton.isEnabled());
        // Startup asks for the same three permissions that TestPhotos.grantAll grants.
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);
        // The Facebook error hands over to the AdMob banner, whose error shows contrainer
        assertSame(home.findViewById(R.id.admain), home.bannerAdView);
        assertEquals(View.GONE, home.findViewById(R.id.admain).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.contrainer).getVisibility());
        // No interstitial has loaded in this environment.
        assertNull(home.adMobInterstitial);
    }

    @Test
    public void purchasedRemoveAdsIsStoredAndEveryScreenHidesItsAds() throws Exception {
        // A response with code 0 and one remove_ads purchase whose purchaseState is 0 is the case
        // that stores the flag.
        home.L(new g_2(0, ""), Collections.singletonList(new Purchase(
                "{\"productId\":\"remove_ads\",\"purchaseState\":0,\"acknowledged\":false,\"purchaseToken\":\"t\"}")));
        assertTrue(removeAdsStored());
        assertEquals("Purchase done. you are now a premium member.", ShadowToast.getTextOfLatestToast());

        // A new HomeActivity reads the stored flag while it is created and sets adsRemoved from
        // it.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(HomeActivity.adsRemoved);
        assertEquals(View.GONE, again.findViewById(R.id.adFree).getVisibility());
        assertEquals(View.GONE, again.removeAdsButton.getVisibility());
        // CategoryActivity reads the same static flag and hides its ad area too.
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        assertEquals(View.GONE, category.findViewById(R.id.adFree).getVisibility());
        // Resets the static flag so later tests run with ads shown.
        HomeActivity.adsRemoved = false;
    }

    @Test
    public void purchaseResponsesOtherThanAPurchase() throws Exception {
        // Code 1 with no purchases, a remove_ads purchase with purchaseState 4, and a purchase of
        // another product each leave the flag unset.
        home.L(new g_2(1, ""), null);
        assertFalse(removeAdsStored());
        home.L(new g_2(0, ""), Collections.singletonList(new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":4}")));
        assertFalse(removeAdsStored());
        home.L(new g_2(0, ""), Collections.singletonList(new Purchase("{\"productId\":\"other\",\"purchaseState\":0}")));
        assertFalse(removeAdsStored());
        // Code 7 stores the flag even with a null purchase list.
        home.L(new g_2(7, ""), null);
        assertTrue(removeAdsStored());
    }

    @Test
    public void skuDetailsEnableRemoveAdsWhoseClickLaunchesThePurchaseUnpaid() throws Exception {
        HomeSkuDetailsListener listener = new HomeSkuDetailsListener(home);
        // A null SKU list leaves the button disabled.
        listener.a(new g_2(0, ""), null);
        assertFalse(home.removeAdsButton.isEnabled());
        // A list holding remove_ads details enables it.
        listener.a(new g_2(0, ""), Collections.singletonList(new SkuDetails("{\"productId\":\"remove_ads\"}")));
        assertTrue(home.removeAdsButton.isEnabled());
        // The click starts the purchase, but no purchase is recorded, so the flag stays false.
        home.removeAdsButton.performClick();
        assertFalse(removeAdsStored());
    }

    @Test
    public void rateUsThanksALowRatingAndOpensTheStoreForAHighOne() {
        home.menuButton.performClick();
        // Picks the rate-us item from the popup menu that the menu button opened, which shows the
        // rating dialog.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.rateUs, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2f);
        // Setting the rating fires the bar's listener, and a rating of 2 only thanks the user and
        // closes the dialog.
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(next());

        home.menuButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.rateUs, 0);
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).setRating(4.5f);
        // A rating of 4.5 starts an ACTION_VIEW Intent to the store page for this package.
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.galberio.genderswap"));
    }

    @Test
    public void theOtherMenuItemOpensTheDocument() {
        home.menuButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.privacyPolicy, 0);
        // The privacy-policy item opens a web document through a view Intent.
        assertTrue(next().getDataString().startsWith("https://docs.google.com/document/"));
    }

    @Test
    public void backTwiceExits() {
        home.onBackPressed();
        // The first back press only toasts and keeps the activity open.
        assertFalse(home.isFinishing());
        assertEquals("Double tap to Exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        // The second press finishes it.
        assertTrue(home.isFinishing());
    }

    @Test
    public void buttonsOpenCategoryWithTheModeAndMyCreationOnlyWithPermission() {
        home.aiButton.performClick();
        Intent intent = next();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        // The AI button passes flag true, and the by-yourself button passes false.
        assertTrue(intent.getBooleanExtra("flag", false));
        home.byYourselfButton.performClick();
        assertFalse(next().getBooleanExtra("flag", true));

        home.myCreationButton.performClick();
        // Without permission the My Creation button only toasts.
        assertEquals("Permission not Given", ShadowToast.getTextOfLatestToast());
        // Clears the queue, so next() below sees only the tap made after permissions are granted.
        shadowOf(home).clearNextStartedActivities();
        TestPhotos.grantAll();
        home.myCreationButton.performClick();
        assertEquals(MyCreationActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void interstitialDismissalOrFailureToShowOpensTheChosenScreen() {
        // Sets the screen to open once the ad is over.
        home.nextScreen = "myCreation";
        new HomeInterstitialCallback(new HomeAdLoadCallback(home)).onAdDismissedFullScreenContent();
        assertEquals(MyCreationActivity.class.getName(), next().getComponent().getClassName());
        // An interstitial is held again after the dismissal.
        assertNotNull(home.interstitialAd);
        // The stand-in's interstitial fails to show
        new HomeAdLoadCallback(home).onAdLoaded(new InterstitialAd());
        // The loaded interstitial cannot be shown, yet the tap still reaches the category screen.
        home.aiButton.performClick();
        assertEquals(CategoryActivity.class.getName(), next().getComponent().getClassName());
    }
}
