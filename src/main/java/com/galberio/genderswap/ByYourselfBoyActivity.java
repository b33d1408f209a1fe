package com.galberio.genderswap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.swap.core.sticker.StickerFragment;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Sticker editor over the picked photo for the girl-to-boy swap made by yourself. Saving renders
 * the editor view into boyBitmap and opens SelfResultActivity. This screen shows no ads.
 */
public class ByYourselfBoyActivity extends AppCompatActivity implements View.OnClickListener, StickerFragment.StickerListener {
    /**
     * Static hand-off to SelfResultActivity, which shows and saves it when fromBoy is true.
     */
    public static Bitmap boyBitmap;
    public PhotoEditorView photoEditorView;
    public PhotoEditor photoEditor;
    public StickerFragment stickerFragment;
    public ConstraintLayout adFreeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_yourself);
        adFreeLayout = findViewById(R.id.adFree);
        adFreeLayout.setVisibility(View.GONE);
        photoEditorView = findViewById(R.id.photoEditorView);
        // CategoryActivity.selectedBitmap must be set before this activity starts.
        photoEditorView.getSource().setImageBitmap(CategoryActivity.selectedBitmap);
        photoEditor = new PhotoEditor.Builder(this, photoEditorView).build();
        stickerFragment = new StickerFragment();
        stickerFragment.listener = this;
        findViewById(R.id.onBack).setOnClickListener(this);
        findViewById(R.id.btnBeard).setOnClickListener(this);
        findViewById(R.id.btnUndo).setOnClickListener(this);
        findViewById(R.id.btnRedo).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onBack:
                finish();
                break;
            case R.id.btnBeard:
                stickerFragment.show(getSupportFragmentManager(), null);
                break;
            case R.id.btnUndo:
                photoEditor.undo();
                break;
            case R.id.btnRedo:
                photoEditor.redo();
                break;
            case R.id.save:
                saveImage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStickerClick(Bitmap bitmap) {
        photoEditor.addImage(bitmap);
    }

    /**
     * Renders the editor view, photo and stickers without their frames, into a bitmap of its size.
     */
    public Bitmap renderEditor() {
        photoEditor.clearHelperBox();
        Bitmap bitmap = Bitmap.createBitmap(photoEditorView.getWidth(), photoEditorView.getHeight(), Bitmap.Config.ARGB_8888);
        photoEditorView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void saveImage() {
        boyBitmap = renderEditor();
        Intent intent = new Intent(getApplicationContext(), SelfResultActivity.class);
        intent.putExtra("fromBoy", true);
        startActivity(intent);
    }
}
