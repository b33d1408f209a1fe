/*
 * Follows the by-yourself path from start to end: the category screen in by-yourself mode opens
 * the boy or girl editor, saving there opens SelfResultActivity, and saving the result writes a
 * MediaStore image and returns to Home. Bitmaps are passed between screens through static fields
 * (CategoryActivity.selectedBitmap, ByYourselfBoyActivity.boyBitmap,
 * ByYourselfGirlActivity.girlBitmap), and the tests check that the same objects arrive. open()
 * builds each screen from the Intent that the previous screen actually started. The tests also
 * cover saving behind an interstitial, the My Creation gallery reading PNGs from the public
 * Pictures/Gender Swap folder, and that gallery's storage-permission path.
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

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;

import app.ads.SelfResultAdLoadCallback;
import app.ads.SelfResultInterstitialCallback;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SelfSwapTest {

    @Before
    public void setUp() {
        // Ads on and every permission granted, so each test starts from the same state.
        HomeActivity.adsRemoved = false;
        TestPhotos.grantAll();
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once if the previous screen started a different activity than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Drains posted main-looper work, such as ad and layout callbacks, before the test acts.
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Category in by-yourself mode with the test's photo picked, then the editor opened for it. */
    public Intent pickInCategory(int button) throws Exception {
        // The flag false selects by-yourself mode, so the direction buttons lead to the editors.
        CategoryActivity category = open(CategoryActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("flag", false));
        category.findViewById(button).performClick();
        TestPhotos.pick(category, TestPhotos.pickedFace());
        return shadowOf(category).getNextStartedActivity();
    }

    /** Saves the result screen's picture and checks that a MediaStore image was written and Home opened. */
    public void saveOpensHome(SelfResultActivity result) {
        result.saveButton.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Exactly one insert into the content resolver means one picture was saved.
        assertEquals(1, shadowOf(result.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void girlToBoyEditIsSavedIntoTheSelfResult() throws Exception {
        ByYourselfBoyActivity editor = open(ByYourselfBoyActivity.class, pickInCategory(R.id.GTB));
        // The boy editor hides its ad area even though ads are on.
        assertEquals(View.GONE, editor.findViewById(R.id.adFree).getVisibility());
        // The editor shows the very Bitmap object the category screen picked, not a copy.
        assertSame(CategoryActivity.selectedBitmap, ((BitmapDrawable) editor.photoEditorView.getSource().getDrawable()).getBitmap());
        // Adds the test face as a sticker on top of the photo.
        editor.onStickerClick(TestPhotos.face());
        editor.findViewById(R.id.save).performClick();
        Bitmap boy = ByYourselfBoyActivity.boyBitmap;
        // The saved boy bitmap is as wide as the editor view, so it is a capture of what the view
        // shows.
        assertEquals(editor.photoEditorView.getWidth(), boy.getWidth());

        Intent next = shadowOf(editor).getNextStartedActivity();
        // The fromBoy extra tells the result screen which static bitmap to display.
        assertTrue(next.getBooleanExtra("fromBoy", false));
        SelfResultActivity result = open(SelfResultActivity.class, next);
        assertSame(boy, ((BitmapDrawable) result.resultImage.getDrawable()).getBitmap());
        saveOpensHome(result);
    }

    @Test
    public void boyToGirlEditIsSavedIntoTheSelfResultWithItsAdArea() throws Exception {
        ByYourselfGirlActivity editor = open(ByYourselfGirlActivity.class, pickInCategory(R.id.BTG));
        // The girl editor, unlike the boy editor, keeps a banner and shows the fallback area.
        assertSame(editor.findViewById(R.id.admain), editor.bannerAdView);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.contrainer).getVisibility());
        editor.findViewById(R.id.save).performClick();

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertFalse(next.getBooleanExtra("fromBoy", true));
        SelfResultActivity result = open(SelfResultActivity.class, next);
        assertSame(ByYourselfGirlActivity.girlBitmap, ((BitmapDrawable) result.resultImage.getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, result.findViewById(R.id.contrainer).getVisibility());
        saveOpensHome(result);
    }

    @Test
    public void selfResultInterstitialSavesTheShownPictureOnceWhenDismissedOrNotShown() {
        // Fills the static bitmap directly, so the result screen can open without going through an
        // editor.
        ByYourselfBoyActivity.boyBitmap = TestPhotos.face();
        SelfResultActivity result = open(SelfResultActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelfResultActivity.class).putExtra("fromBoy", true));
        // An ad that shows: the tap saves nothing until the ad is dismissed
        InterstitialAd shown = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                fullScreenCallback.onAdShowedFullScreenContent();
            }
        };
        new SelfResultAdLoadCallback(result).onAdLoaded(shown);
        result.saveButton.performClick();
        // The tap queued the save behind the ad, so nothing is written yet.
        assertEquals(0, shadowOf(result.getContentResolver()).getInsertStatements().size());
        shown.fullScreenCallback.onAdDismissedFullScreenContent();
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Dismissal performs the queued save once and opens Home.
        assertEquals(1, shadowOf(result.getContentResolver()).getInsertStatements().size());
        // Saving does not recycle the shared static bitmap, which stays usable.
        assertFalse(ByYourselfBoyActivity.boyBitmap.isRecycled());

        new SelfResultInterstitialCallback(new SelfResultAdLoadCallback(result)).onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError(0, "Not shown"));
        // A failure to show also saves, bringing the total to two inserts.
        assertEquals(2, shadowOf(result.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void myCreationListsTheSavedPicturesAndOpensOne() throws Exception {
        // Empties the folder, so the gallery lists exactly the two files written below.
        File folder = Environment.getExternalStoragePublicDirectory("/Pictures/Gender Swap");
        File[] before = folder.listFiles();
        for (int i = 0; before != null && i < before.length; i++) {
            before[i].delete();
        }
        TestPhotos.write(TestPhotos.face(), new File(folder, "IMG_1.png"));
        // The two images differ in width, 200 and 30, so the viewer's width reveals which one was
        // opened.
        TestPhotos.write(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888), new File(folder, "IMG_2.png"));
        MyCreationActivity gallery = open(MyCreationActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyCreationActivity.class));
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
        // The gallery screen uses its own googleAdView field for the banner.
        assertSame(gallery.findViewById(R.id.admain), gallery.googleAdView);
        gallery.recyclerView.measure(0, 0);
        // A measure and layout pass is needed before the RecyclerView creates view holders to
        // click.
        gallery.recyclerView.layout(0, 0, 320, 480);
        gallery.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(gallery).getNextStartedActivity();
        ViewActivity view = open(ViewActivity.class, next);
        // The viewer gets the picture as a Uri string in the "Uri" extra, and its path names the
        // file.
        File shown = new File(android.net.Uri.parse(next.getStringExtra("Uri")).getPath());
        // List order is not assumed, so the expected width follows from the name of the opened
        // file.
        int width = shown.getName().equals("IMG_1.png") ? 200 : 30;
        assertEquals(width, view.image.getDrawable().getIntrinsicWidth());

        gallery.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationWithoutStoragePermissionToastsAndFillsOnceGranted() {
        // Only the read permission is denied, which is the one the gallery needs.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        MyCreationActivity gallery = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals("Storage Permission Denied!", ShadowToast.getTextOfLatestToast());
        // No adapter is set while the permission is missing.
        assertNull(gallery.recyclerView.getAdapter());
        TestPhotos.grantAll();
        // Two results of 0, which is PackageManager.PERMISSION_GRANTED, make the gallery load its
        // list.
        gallery.onRequestPermissionsResult(gallery.permissionRequestCode, gallery.permissions, new int[]{0, 0});
        assertNotNull(gallery.recyclerView.getAdapter());
    }
}
