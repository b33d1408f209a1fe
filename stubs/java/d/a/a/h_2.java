// Stand-in for the photo editor library's editor (not served in the version the code calls): a adds
// a sticker over the photo, framed, that a finger can drag; e undoes and d redoes the last addition;
// b clears the frames before the view is saved. h is the listener.
package d.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public g_2 h;
    public final Context context;
    public final PhotoEditorView parentView;
    public final List<View> addedViews = new ArrayList<>();
    public final List<View> redoViews = new ArrayList<>();

    public h_2(b_2 builder) {
        this.context = builder.a;
        this.parentView = builder.b;
    }

    /** Adds the bitmap as a sticker in the middle of the photo, in a frame. */
    public void a(Bitmap bitmap) {
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        frame.addView(image);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, Color.WHITE);
        frame.setBackground(border);
        frame.setOnTouchListener(new DragListener());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        parentView.addView(frame, params);
        addedViews.add(frame);
        redoViews.clear();
        if (h != null) {
            h.q(p.IMAGE, addedViews.size());
        }
    }

    /** Clears the stickers' frames. */
    public void b() {
        for (View view : addedViews) {
            view.setBackground(null);
        }
    }

    /** Puts back the sticker last undone; false when there is none. */
    public boolean d() {
        if (redoViews.isEmpty()) {
            return false;
        }
        View view = redoViews.remove(redoViews.size() - 1);
        parentView.addView(view);
        addedViews.add(view);
        if (h != null) {
            h.q(p.IMAGE, addedViews.size());
        }
        return true;
    }

    /** Takes away the sticker last added; false when there is none. */
    public boolean e() {
        if (addedViews.isEmpty()) {
            return false;
        }
        View view = addedViews.remove(addedViews.size() - 1);
        parentView.removeView(view);
        redoViews.add(view);
        if (h != null) {
            h.d(p.IMAGE, addedViews.size());
        }
        return true;
    }

    /** Moves a sticker with the finger. */
    public class DragListener implements View.OnTouchListener {
        public float lastX, lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (h != null) {
                        h.l(p.IMAGE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (h != null) {
                        h.j(p.IMAGE);
                    }
                    break;
            }
            return true;
        }
    }

    /** Builds an editor over the given view; e lets text be scaled with two fingers. */
    public static class b_2 {
        public final Context a;
        public final PhotoEditorView b;
        public boolean e;

        public b_2(Context context, PhotoEditorView view) {
            this.a = context;
            this.b = view;
        }

        public h_2 a() {
            return new h_2(this);
        }
    }
}
