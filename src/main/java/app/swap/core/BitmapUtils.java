package app.swap.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the AI screens.
 */
public class BitmapUtils {

    /**
     * Decodes the image at uri through the content resolver and scales it to width x height. An
     * image that cannot be opened or decoded gives null.
     */
    public static Bitmap decodeScaled(Context context, Uri uri, int width, int height) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            if (bitmap == null) {
                return null;
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a new bitmap of the first one's size with the first drawn, then the second over it.
     */
    public static Bitmap overlay(Bitmap bottom, Bitmap top) {
        Bitmap combined = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        canvas.drawBitmap(bottom, 0, 0, null);
        canvas.drawBitmap(top, 0, 0, null);
        return combined;
    }
}
