package app.swap.core.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picture the effect is drawn on, and finds the face in it. The picture and the result
 * are static, so the result screen reads the same bitmaps.
 */
public class FaceOverlayView extends View {
    public static Bitmap sourceBitmap;
    public static Bitmap resultBitmap;
    /**
     * Set once the effect has been drawn over the face.
     */
    public boolean faceDetected;
    /**
     * The left eye, the right eye, then the point the effect is centred on, below the eyes. Empty
     * when no face is found.
     */
    public List<PointF> facePoints = new ArrayList<>();

    public FaceOverlayView(Context context) {
        super(context);
    }

    /**
     * Keeps the bitmap and looks for one face in it. The detector needs an RGB_565 picture of even
     * width.
     */
    public void setImage(Bitmap bitmap) {
        sourceBitmap = bitmap;
        facePoints.clear();
        Bitmap faceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() & ~1, bitmap.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), 1).findFaces(faceBitmap, faces);
        if (found > 0) {
            PointF mid = new PointF();
            faces[0].getMidPoint(mid);
            float eyesDistance = faces[0].eyesDistance();
            facePoints.add(new PointF(mid.x - eyesDistance / 2, mid.y));
            facePoints.add(new PointF(mid.x + eyesDistance / 2, mid.y));
            facePoints.add(new PointF(mid.x, mid.y + eyesDistance));
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap != null) {
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
        }
    }
}
