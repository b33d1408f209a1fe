/*
 * Robolectric tests that drive the swap flow through its screens: picking a photo in
 * CategoryActivity, face finding and the effect in AiEffectActivity, the BeardHideActivity sticker
 * editor, and ResultActivity's save. The helpers chain together. pickInCategory returns the intent
 * the category screen started. open checks that this intent names the expected screen and then
 * builds it. swap taps the effect and returns the intent its task started. Tests also set the
 * static hand-off fields directly and fire the interstitial callbacks by hand to reach the save
 * paths.
 */
package com.galberio.genderswap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;

import app.ads.BeardHideAdLoadCallback;
import app.ads.ResultAdLoadCallback;
import app.swap.core.face.FaceOverlayView;
import app.swap.core.sticker.StickerFragment;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AiSwapTest {

    /**
     * Runs before each test. Ads are switched on so the ad code runs, the photo permissions are
     * granted, and AsyncTask background work runs inline, so idling the main looper afterwards
     * delivers the task's results.
     */
    @Before
    public void setUp() {
        HomeActivity.adsRemoved = false;
        TestPhotos.grantAll();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Category in AI mode, a tap on the button and the test's photo picked: the screen opened. */
    public Intent pickInCategory(int button) throws Exception {
        return pickInCategory(button, TestPhotos.pickedFace());
    }

    public Intent pickInCategory(int button, Uri photo) throws Exception {
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("flag", true)).setup().get();
        // Lets the work posted during setup finish before the button is clicked.
        shadowOf(getMainLooper()).idle();
        category.findViewById(button).performClick();
        // The photo is returned as the picker's answer; the screen the category starts in response
        // is read next.
        TestPhotos.pick(category, photo);
        return shadowOf(category).getNextStartedActivity();
    }

    /** Taps the effect and returns the screen the finished task opens. */
    public Intent swap(AiEffectActivity effect) {
        effect.findViewById(R.id.fateffect).performClick();
        shadowOf(getMainLooper()).idle();
        // The effect screen must close itself once it hands the result on.
        assertTrue(effect.isFinishing());
        return shadowOf(effect).getNextStartedActivity();
    }

    public <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Fails at once if the flow opened a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void girlToBoyDrawsTheManOverlayOnTheFaceAndShowsIt() throws Exception {
        AiEffectActivity effect = open(AiEffectActivity.class, pickInCategory(R.id.GTB));
        // Three points means a face was found: two eyes and the effect centre.
        assertEquals(3, effect.faceView.facePoints.size());
        PointF centre = effect.faceView.facePoints.get(2);
        Bitmap picked = FaceOverlayView.sourceBitmap;
        // Read before the swap so the test can compare the same pixel afterwards.
        int before = picked.getPixel((int) centre.x, (int) centre.y);

        ResultActivity result = open(ResultActivity.class, swap(effect));
        Bitmap shown = ((BitmapDrawable) result.resultImage.getDrawable()).getBitmap();
        assertEquals(picked.getWidth(), shown.getWidth());
        // The centre was skin before the swap, so the colour checked next can only come from the
        // overlay.
        assertEquals(TestPhotos.SKIN, before);
        assertEquals(0xFF5D4037, shown.getPixel((int) centre.x, (int) centre.y));
        // The corner pixel at (2, 2) is unchanged, so the overlay stays on the face area.
        assertEquals(picked.getPixel(2, 2), shown.getPixel(2, 2));
    }

    @Test
    public void aPhotoWithoutAFaceIsToldAndStaysUnswapped() throws Exception {
        // A blank 200 x 240 bitmap gives the detector no face.
        Uri plain = TestPhotos.write(Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png"));
        AiEffectActivity effect = open(AiEffectActivity.class, pickInCategory(R.id.GTB, plain));
        effect.findViewById(R.id.fateffect).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("No face found", ShadowToast.getTextOfLatestToast());
        // After the toast the screen stays open, so the user can pick again.
        assertFalse(effect.isFinishing());
    }

    @Test
    public void boyToGirlGoesThroughTheEditorToTheGirlOverlay() throws Exception {
        BeardHideActivity editor = open(BeardHideActivity.class, pickInCategory(R.id.BTG));
        // Glide loads the picked photo into the editor in the background
        for (int i = 0; i < 200 && editor.photoEditorView.getSource().getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        editor.saveButton.performClick();
        // sharedBitmap is what the editor's save hands to the effect screen; its width equals the
        // editor view's, so the view itself was rendered.
        Bitmap saved = BeardHideActivity.sharedBitmap;
        assertEquals(editor.photoEditorView.getWidth(), saved.getWidth());

        AiEffectActivity effect = open(AiEffectActivity.class, shadowOf(editor).getNextStartedActivity());
        assertEquals(3, effect.faceView.facePoints.size());
        PointF centre = effect.faceView.facePoints.get(2);
        ResultActivity result = open(ResultActivity.class, swap(effect));
        // The effect result is the bitmap the result screen shows.
        assertEquals(0xFFEC407A, FaceOverlayView.resultBitmap.getPixel((int) centre.x, (int) centre.y));
        assertEquals(FaceOverlayView.resultBitmap, ((BitmapDrawable) result.resultImage.getDrawable()).getBitmap());
    }

    /** A media store that refuses every new image, as it does without storage permission. */
    public static class RefusingMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theEditedPictureRefusedByTheMediaStoreClosesTheEffectScreen() {
        // The screen is built without extras, so the picture reaches it only through sharedBitmap.
        CategoryActivity.girlToBoy = false;
        BeardHideActivity.sharedBitmap = TestPhotos.face();
        // Registered under the media authority, so the MediaStore inserts reach this provider.
        ShadowContentResolver.registerProviderInternal("media", new RefusingMediaStore());
        // With the insert refused, the screen finishes during setup instead of showing the effect.
        assertTrue(Robolectric.buildActivity(AiEffectActivity.class).setup().get().isFinishing());
    }

    @Test
    public void stickersAreAddedUndoneAndRedone() throws Exception {
        BeardHideActivity editor = open(BeardHideActivity.class, pickInCategory(R.id.BTG));
        // The child count before any sticker, whatever the editor already holds.
        int withTry7 = editor.photoEditorView.getChildCount();
        editor.beardButton.performClick();
        shadowOf(getMainLooper()).idle();
        StickerFragment dialog = editor.stickerFragment;
        assertTrue(dialog.isAdded());
        LinearLayout stickers = dialog.getView().findViewById(R.id.stickerList);
        // One image view per sticker resource.
        assertEquals(StickerFragment.STICKERS.length, stickers.getChildCount());
        stickers.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // Adding a sticker adds exactly one child to the editor view.
        assertEquals(withTry7 + 1, editor.photoEditorView.getChildCount());

        editor.undoButton.performClick();
        assertEquals(withTry7, editor.photoEditorView.getChildCount());
        editor.redoButton.performClick();
        assertEquals(withTry7 + 1, editor.photoEditorView.getChildCount());
        // A second redo with nothing left to redo leaves the count unchanged.
        editor.redoButton.performClick();
        assertEquals(withTry7 + 1, editor.photoEditorView.getChildCount());
    }

    @Test
    public void backFromTheEditorAsksFirst() throws Exception {
        BeardHideActivity editor = open(BeardHideActivity.class, pickInCategory(R.id.BTG));
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Changes will be lost?", shadowOf(dialog).getMessage());
        // The negative answer keeps the editor open; the positive answer below closes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void savingTheResultWritesAMediaStoreImageAndOpensHome() throws Exception {
        // Runs the whole chain from the pick to the result screen.
        ResultActivity result = open(ResultActivity.class, swap(open(AiEffectActivity.class, pickInCategory(R.id.GTB))));
        int width = FaceOverlayView.resultBitmap.getWidth();
        int height = FaceOverlayView.resultBitmap.getHeight();
        result.saveButton.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Saving must leave the static resultBitmap usable, since other screens read it.
        assertFalse(FaceOverlayView.resultBitmap.isRecycled());
        // The first insert's URI is reopened to check that the stored image decodes at the
        // result's size.
        Uri saved = shadowOf(result.getContentResolver()).getInsertStatements().get(0).getUri();
        try (InputStream in = result.getContentResolver().openInputStream(saved)) {
            Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
            assertEquals(width, bitmap.getWidth());
            assertEquals(height, bitmap.getHeight());
        }
    }

    @Test
    public void editorAndResultAdsFallBackAndTheirInterstitialsSaveOnDismissal() throws Exception {
        BeardHideActivity editor = open(BeardHideActivity.class, pickInCategory(R.id.BTG));
        // Holding the layout's admain view shows that the Facebook error path ran and took over
        // that view.
        assertSame(editor.findViewById(R.id.admain), editor.adMobBannerView);
        InterstitialAd editorAd = new InterstitialAd();
        new BeardHideAdLoadCallback(editor).onAdLoaded(editorAd);
        assertSame(editorAd, editor.adMobInterstitial);
        // Dismissing the ad runs the save, which starts AiEffectActivity.
        editorAd.fullScreenCallback.onAdDismissedFullScreenContent();
        assertEquals(AiEffectActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The stand-in's interstitial fails to show: the save runs at once
        new BeardHideAdLoadCallback(editor).onAdLoaded(new InterstitialAd());
        // A second start of AiEffectActivity shows that the show-failure callback forwards to the
        // dismissal handler.
        editor.saveButton.performClick();
        assertEquals(AiEffectActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        ResultActivity result = open(ResultActivity.class, swap(open(AiEffectActivity.class, pickInCategory(R.id.GTB))));
        // As in the editor, the result screen took the layout's admain view on the Facebook error.
        assertSame(result.findViewById(R.id.admain), result.bannerAdView);
        InterstitialAd resultAd = new InterstitialAd();
        new ResultAdLoadCallback(result).onAdLoaded(resultAd);
        resultAd.fullScreenCallback.onAdDismissedFullScreenContent();
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Exactly one insert: a dismissal saves once.
        assertEquals(1, shadowOf(result.getContentResolver()).getInsertStatements().size());
        new ResultAdLoadCallback(result).onAdLoaded(new InterstitialAd());
        result.saveButton.performClick();
        // The save through the show-failure path adds exactly one more insert.
        assertEquals(2, shadowOf(result.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void pathsBitmapsAndRotations() throws Exception {
        AiEffectActivity effect = open(AiEffectActivity.class, pickInCategory(R.id.GTB));
        // A file under external storage, so getPathFromUri can resolve its file URI back to this
        // path.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/a.png");
        Uri uri = TestPhotos.write(TestPhotos.face(), file);
        assertEquals(file.getPath(), effect.getPathFromUri(effect, uri));
        // A media content URI and an http URI both give null.
        assertNull(effect.getPathFromUri(effect, Uri.parse("content://media/external/images/media/7")));
        assertNull(effect.getPathFromUri(effect, Uri.parse("http://example.com/a.png")));

        Bitmap loaded = effect.loadBitmap(uri);
        // Loaded at the written size, 200 x 240.
        assertEquals(200, loaded.getWidth());
        assertEquals(240, loaded.getHeight());
        Bitmap rotated = AiEffectActivity.rotateBitmap(loaded, 90);
        // A 90 degree turn swaps width and height; 180 degrees keeps them.
        assertEquals(240, rotated.getWidth());
        assertEquals(200, rotated.getHeight());
        assertEquals(200, AiEffectActivity.rotateBitmap(loaded, 180).getWidth());
        Bitmap flipped = AiEffectActivity.flipBitmap(loaded, false, true);
        // After the flip, skin lies at (100, 184), where the unflipped picture has background.
        assertEquals(TestPhotos.SKIN, flipped.getPixel(100, 184));
        assertEquals(TestPhotos.BACKGROUND, loaded.getPixel(100, 184));
    }
}
