/*
 * Drives CategoryActivity under Robolectric: each test builds the screen with the boolean "flag"
 * extra (true for AI mode, false for by-yourself mode), taps a direction button, answers the
 * gallery picker through TestPhotos and reads which activity was started next. The tests also
 * cover a cancelled pick, an unreadable image, missing permissions, the back key, and the
 * interstitial callbacks that open whatever screen pendingTarget names. HomeActivity.adsRemoved is
 * static, so it is reset before each test to keep the ad checks independent of test order.
 */
package com.galberio.genderswap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.CategoryAdLoadCallback;
import app.ads.CategoryInterstitialCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before
    public void adsShown() {
        // Static state lives on between tests, so a test that removes ads would otherwise hide the
        // ad area the fallback test expects to see.
        HomeActivity.adsRemoved = false;
    }

    public CategoryActivity open(boolean aiMode) {
        // setup() takes the activity through create, start and resume before the test touches any
        // view.
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("flag", aiMode)).setup().get();
        // Runs work posted to the main looper during startup, such as ad callbacks, so the screen
        // is settled first.
        shadowOf(getMainLooper()).idle();
        // Empties the started-activity queue, so later reads see only what the test itself caused.
        shadowOf(category).clearNextStartedActivities();
        return category;
    }

    /** Picks the photo after a tap on the button and returns the screen opened for it. */
    public String route(boolean aiMode, int button, Uri photo) {
        CategoryActivity category = open(aiMode);
        category.findViewById(button).performClick();
        TestPhotos.pick(category, photo);
        Intent next = shadowOf(category).getNextStartedActivity();
        // Null means the pick started nothing, as with a cancelled or unreadable image.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachPickOpensTheScreenOfItsModeAndDirection() throws Exception {
        TestPhotos.grantAll();
        Uri photo = TestPhotos.pickedFace();
        assertEquals(AiEffectActivity.class.getName(), route(true, R.id.GTB, photo));
        // The picked face is 200 pixels wide, so a width of 200 shows the pick was decoded at full
        // size into the static selectedBitmap.
        assertEquals(200, CategoryActivity.selectedBitmap.getWidth());
        assertEquals(BeardHideActivity.class.getName(), route(true, R.id.BTG, photo));
        // With the flag false the same two buttons open the by-yourself editors instead of the AI
        // screens.
        assertEquals(ByYourselfBoyActivity.class.getName(), route(false, R.id.GTB, photo));
        assertEquals(ByYourselfGirlActivity.class.getName(), route(false, R.id.BTG, photo));
    }

    @Test
    public void aCancelledPickOpensNothingAndAnUnreadableImageToasts() {
        TestPhotos.grantAll();
        CategoryActivity category = open(true);
        category.girlToBoyButton.performClick();
        Intent picker = shadowOf(category).getNextStartedActivityForResult().intent;
        // Drops the picker intent, so it is not mistaken for the next screen below.
        shadowOf(category).clearNextStartedActivities();
        // A cancelled result carries no data Intent, and nothing may be opened for it.
        shadowOf(category).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(category).getNextStartedActivity());

        // The file is never written, so decoding its Uri fails and the screen must toast instead
        // of opening an editor.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png");
        assertNull(route(true, R.id.BTG, Uri.fromFile(missing)));
        assertEquals("Error Occur, Try Again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionAButtonToastsAndAsksAgain() {
        // No grantAll here, so the app has none of the permissions it asks for.
        CategoryActivity category = open(true);
        category.boyToGirlButton.performClick();
        assertEquals("Permission not Given", ShadowToast.getTextOfLatestToast());
        // Three permissions, the same three that TestPhotos.grantAll grants.
        assertEquals(3, shadowOf(category).getLastRequestedPermission().requestedPermissions.length);
        // No picker may be started while permission is missing.
        assertNull(shadowOf(category).getNextStartedActivityForResult());
    }

    @Test
    public void backOpensHome() {
        CategoryActivity category = open(false);
        category.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        // Home is started and the category screen finishes, so back does not return to it.
        assertTrue(category.isFinishing());
    }

    @Test
    public void adFallbackAndInterstitialDismissalOrFailureToShowOpenThePendingScreen() {
        CategoryActivity category = open(true);
        // With ads on, the fallback area is shown and no interstitial has loaded.
        assertEquals(View.VISIBLE, category.findViewById(R.id.contrainer).getVisibility());
        assertNull(category.adMobInterstitial);
        // The callbacks are built directly on the activity with no ad, and the asserts tie "2" to
        // BeardHideActivity and "1" to AiEffectActivity.
        category.pendingTarget = "2";
        new CategoryInterstitialCallback(new CategoryAdLoadCallback(category)).onAdDismissedFullScreenContent();
        assertEquals(BeardHideActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
        category.pendingTarget = "1";
        new CategoryInterstitialCallback(new CategoryAdLoadCallback(category)).onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(0, "Not shown"));
        assertEquals(AiEffectActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
    }
}
