// Stand-in for the device's face detector (android.media.FaceDetector), whose native part is absent
// under Robolectric: a Robolectric shadow that reports one face over the bounding box of the
// picture's skin-coloured pixels, and none when there are too few of them.
package shadows;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.FaceDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    @RealObject
    public FaceDetector realDetector;

    @Implementation
    public void __constructor__(int width, int height, int maxFaces) {
    }

    @Implementation
    public int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
        int left = bitmap.getWidth(), top = bitmap.getHeight(), right = -1, bottom = -1, skin = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (isSkin(bitmap.getPixel(x, y))) {
                    skin++;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (skin < bitmap.getWidth() * bitmap.getHeight() / 100 || faces.length == 0) {
            return 0;
        }
        FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                ClassParameter.from(FaceDetector.class, realDetector));
        float width = right - left + 1;
        ReflectionHelpers.setField(face, "mConfidence", 0.9f);
        ReflectionHelpers.setField(face, "mMidPointX", left + width / 2);
        ReflectionHelpers.setField(face, "mMidPointY", top + (bottom - top + 1) * 0.4f);
        ReflectionHelpers.setField(face, "mEyesDist", width * 0.4f);
        faces[0] = face;
        return 1;
    }

    /** A common rule for skin in daylight RGB. */
    public static boolean isSkin(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        return r > 95 && g > 40 && b > 20 && r > g && r > b
                && r - Math.min(g, b) > 15 && Math.abs(r - g) > 15;
    }
}
