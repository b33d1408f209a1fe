// Stand-in for the photo editor library's editor (not served in the version the code calls):
// it adds stickers over the photo, framed, that a finger can drag; undo, redo, and clearing the
// frames before the view is saved.
package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditor {
    public OnPhotoEditorListener onPhotoEditorListener;
    public final Context context;
    public final PhotoEditorView parentView;
    public final List<View> addedViews = new ArrayList<>();
    public final List<View> redoViews = new ArrayList<>();

    public PhotoEditor(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
    }

    /** Adds the bitmap as a sticker in the middle of the photo, in a frame. */
    public void addImage(Bitmap bitmap) {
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
        if (onPhotoEditorListener != null) {
            onPhotoEditorListener.onAddViewListener(ViewType.IMAGE, addedViews.size());
        }
    }

    /** Clears the stickers' frames. */
    public void clearHelperBox() {
        for (View view : addedViews) {
            view.setBackground(null);
        }
    }

    /** Puts back the sticker last undone; false when there is none. */
    public boolean redo() {
        if (redoViews.isEmpty()) {
            return false;
        }
        View view = redoViews.remove(redoViews.size() - 1);
        parentView.addView(view);
        addedViews.add(view);
        if (onPhotoEditorListener != null) {
            onPhotoEditorListener.onAddViewListener(ViewType.IMAGE, addedViews.size());
        }
        return true;
    }

    /** Takes away the sticker last added; false when there is none. */
    public boolean undo() {
        if (addedViews.isEmpty()) {
            return false;
        }
        View view = addedViews.remove(addedViews.size() - 1);
        parentView.removeView(view);
        redoViews.add(view);
        if (onPhotoEditorListener != null) {
            onPhotoEditorListener.onRemoveViewListener(ViewType.IMAGE, addedViews.size());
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
                    if (onPhotoEditorListener != null) {
                        onPhotoEditorListener.onStartViewChangeListener(ViewType.IMAGE);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (onPhotoEditorListener != null) {
                        onPhotoEditorListener.onStopViewChangeListener(ViewType.IMAGE);
                    }
                    break;
            }
            return true;
        }
    }

    /** Builds an editor over the given view. */
    public static class Builder {
        public final Context context;
        public final PhotoEditorView parentView;
        public boolean isTextPinchZoomable;

        public Builder(Context context, PhotoEditorView view) {
            this.context = context;
            this.parentView = view;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
