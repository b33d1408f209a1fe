/*
 * Builds a dialog whose list holds one image view per entry of STICKERS; a tap decodes that
 * drawable into a bitmap, passes it to the listener if one is set, and dismisses the dialog. The
 * host must assign listener before a tap, or the tap only closes the dialog.
 */
package app.swap.core.sticker;

import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.galberio.genderswap.R;

/**
 * Dialog listing the stickers; a tap hands the sticker to the listener and closes the dialog.
 */
public class StickerFragment extends DialogFragment {

    /**
     * The array order is the order of the views in the list; the tests tap index 0 and count the
     * entries.
     */
    public static final int[] STICKERS = {R.drawable.sticker_beard, R.drawable.sticker_moustache, R.drawable.sticker_hair};
    public StickerListener listener;

    public interface StickerListener {
        void onStickerClick(Bitmap bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        LinearLayout stickerList = view.findViewById(R.id.stickerList);
        // sticker is final so each click listener keeps its own resource id.
        for (final int sticker : STICKERS) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(sticker);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Decoded at tap time, so each tap hands over a new bitmap.
                        listener.onStickerClick(BitmapFactory.decodeResource(getResources(), sticker));
                    }
                    dismiss();
                }
            });
            stickerList.addView(image);
        }
        return view;
    }
}
