/*
 * face() paints a 200 by 240 test photo, write() saves any bitmap as a PNG and returns its file
 * Uri, and pickedFace() combines the two into picked.png in the cache, overwriting it on each
 * call. grantAll() grants the three permissions the screens ask for. pick() must follow a tap that
 * started the gallery picker, because it answers the last activity started for a result with
 * RESULT_OK and the given Uri.
 */
package com.galberio.genderswap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The tests' own input: a photo with a skin-coloured face shape on a plain background, and the
 * permissions the user would grant.
 */
public class TestPhotos {
    /**
     * Fully opaque colours, with alpha FF.
     */
    public static final int SKIN = 0xFFE0AC8A;
    public static final int BACKGROUND = 0xFF1E88E5;

    public static Bitmap face() {
        // Tests rely on the 200-pixel width to recognise this image after a pick or a save.
        Bitmap bitmap = Bitmap.createBitmap(200, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(BACKGROUND);
        Paint paint = new Paint();
        paint.setColor(SKIN);
        // The oval spans x 60 to 140 and y 50 to 170, so it is centred horizontally at x 100 and
        // sits at y 110 in the 240-pixel height.
        canvas.drawOval(new RectF(60, 50, 140, 170), paint);
        return bitmap;
    }

    public static Uri write(Bitmap bitmap, File file) throws IOException {
        // Creates the target folder, so callers may write into one that does not exist.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static Uri pickedFace() throws IOException {
        // The same cache file is reused, and each call writes a fresh face over it.
        return write(face(), new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
    }

    public static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Answers the gallery picker that the activity started last. */
    public static void pick(Activity activity, Uri uri) {
        // The activity must have started a picker already, or the read returns null and this line
        // throws.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Drops the picker from the queue, so the next started activity the caller reads is the
        // screen opened for the pick.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
