/*
 * Prepares a photo for the gender overlay and builds the bitmap that the result screen uses.
 * onCreate takes the image from CategoryActivity.selectedImageUri when CategoryActivity.girlToBoy
 * is set. Otherwise it takes BeardHideActivity.sharedBitmap and first stores it in the media
 * store. It loads the image through loadBitmap, which uses getPathFromUri and getDataColumn to
 * find the file for its EXIF orientation and flipBitmap or rotateBitmap to correct it. It then
 * scales the image to the screen width and shows it in a FaceOverlayView. GalbeRioTask reads that
 * view's face points, draws the man or girl drawable over the static FaceOverlayView.sourceBitmap,
 * stores the outcome in FaceOverlayView.resultBitmap and opens ResultActivity; the static fields
 * it reads decide what is drawn.
 */
package com.galberio.genderswap;

import android.Manifest;
import android.app.ActionBar;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.ads.EffectClickListener;
import app.swap.core.BitmapUtils;
import app.swap.core.face.FaceOverlayView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the image picked earlier in a FaceOverlayView, and through GalbeRioTask draws a gendered
 * image over it before handing off to ResultActivity.
 */
public class AiEffectActivity extends AppCompatActivity implements Camera.FaceDetectionListener
{
    /**
     * Permissions that onCreate checks; if any of them is not granted, the whole array is
     * requested at once with permissionRequestCode.
     */
    public String[] permissions;
    public int permissionRequestCode;
    public FaceOverlayView faceView;
    /**
     * Static, so every onCreate overwrites the values with the size of the current default display
     * in pixels.
     */
    public static int screenWidth;
    public static int screenHeight;


    /**
     * Sets the permission list and request code 1 that onCreate uses.
     */
    public AiEffectActivity() {
        this.permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        this.permissionRequestCode = 1;
    }
    /**
     * Turns a Uri into a file system path so that ExifInterface can read the file. Storage
     * documents map "primary:DCIM/a.jpg" to the external storage directory plus "/DCIM/a.jpg".
     * Download documents and media documents are looked up through getDataColumn, and so are plain
     * content Uris; file Uris give their own path. A non-primary volume, another document
     * authority or another scheme gives null.
     */
    public String getPathFromUri(Context context, Uri uri) {
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(parts[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
            } else {
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // A media document id has the form "type:id", for example "image:42", which
                    // queries the images table with _id bound to "42".
                    String[] mediaParts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = mediaParts[0];
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    // The id goes in as a bound selection argument for the "_id=?" placeholder,
                    // not concatenated into the selection.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{mediaParts[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }
    /**
     * Decodes the image at full size and then applies its EXIF orientation. The first decode reads
     * only the bounds, so the size is known without allocating pixels. An image that cannot be
     * opened gives null.
     */
    public Bitmap loadBitmap(Uri uri) {

        // A Uri that cannot be opened ends the load here with null; onCreate then closes the
        // activity.
        InputStream input = null;
        try {
            input = this.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight; it allocates
        // no pixels.
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        try {
            // The bounds stream is closed before the second one is opened
            input.close();
            input = this.getContentResolver().openInputStream(uri);
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // The bitmap comes from BitmapUtils.decodeScaled, which is given the Uri and the size that
        // was just read.
        Bitmap bitmap = BitmapUtils.decodeScaled(this, uri, originalWidth, originalHeight);
        try {
            // The second stream is not read: it is closed here
            input.close();
            // ExifInterface is built from a file path here, so the Uri first has to be resolved to
            // a path.
            String path = getPathFromUri(this, uri);
            ExifInterface exif = new ExifInterface(path);
            // A missing orientation tag reads as 1, the normal orientation. Values 1, 5 and 7,
            // like any value not listed, leave the bitmap as decoded. For example, tag 6 on a
            // 4000x3000 photo gives a 3000x4000 bitmap turned 90 degrees clockwise.
            switch(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
                case 2: // Horizontal flip
                    return flipBitmap(bitmap, true, false);
                case 3: // 180
                    return rotateBitmap(bitmap, 180);
                case 4: // Vertical flip
                    return flipBitmap(bitmap, false, true);
                case 6: // 90 clockwise
                    return rotateBitmap(bitmap, 90);
                case 8: // 90 counter-clockwise
                    return rotateBitmap(bitmap, 270);
            }
        }catch (Exception e){
            Toast.makeText(this, ""+e, Toast.LENGTH_SHORT).show();
        }
        return bitmap;

    }

    /**
     * Scaling by -1 on an axis mirrors the image on that axis. createBitmap with this matrix gives
     * a new bitmap of the same size, so with horizontal set, a pixel at x = 0 ends up at the right
     * edge.
     */
    public static Bitmap flipBitmap(Bitmap source, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Queries only the "_data" column and returns the first row's value. It returns null when the
     * query gives no cursor or no rows. The cursor is closed in the finally block, even when
     * getColumnIndexOrThrow throws because the column is missing.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                String string = cursor.getString(column_index);
                return string;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * postRotate turns the image about its origin, and createBitmap fits the output to the turned
     * bounds. A 400x300 source turned by 90 or 270 degrees therefore comes out 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_effect);
        findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                finish();
            }
        });
        String[] permissions = this.permissions;
        int requestCode = this.permissionRequestCode;
        boolean allGranted = true;
        // Below Android M, permissions are granted at install, so allGranted stays true and
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        if (!allGranted) {
            // The request is asynchronous: onCreate goes on loading the image without waiting for
            // the user's answer.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        android.net.Uri imageUri;
        // When girlToBoy is set, the picked image is used as it is. Otherwise the image is the one
        // that BeardHideActivity.saveImage rendered into sharedBitmap before it started this
        // activity.
        if (CategoryActivity.girlToBoy) {
            imageUri = CategoryActivity.selectedImageUri;
        } else {
            // The edited bitmap is stored in the media store so it can be loaded through a Uri
            Bitmap bitmap = BeardHideActivity.sharedBitmap;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage returns the new entry's content Uri as a string, which loadBitmap can
            // then open like any picked image.
            String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
            // A failed insert, for example without storage permission, gives null: the activity
            // closes, as when no bitmap can be loaded.
            if (insertedUri == null) {
                finish();
                return;
            }
            imageUri = android.net.Uri.parse(insertedUri);
        }

        Bitmap loadedBitmap = loadBitmap(imageUri);
        if (loadedBitmap == null) {
            finish();
            return;
        }
        int scaledWidth = loadedBitmap.getWidth();
        int scaledHeight = loadedBitmap.getHeight();
        this.faceView = new FaceOverlayView(this);
        // The view is laid out as a square whose side is the screen width.
        this.faceView.setLayoutParams(new ActionBar.LayoutParams(screenWidth, screenWidth));
        // The bitmap is scaled to the screen width and keeps its aspect ratio. On a
        // 1080-pixel-wide screen, a 3000x4000 image becomes 1080 by 1080*4000/3000 = 1440.
        this.faceView.setImage(Bitmap.createScaledBitmap(loadedBitmap, screenWidth, (int) ((float) (screenWidth * loadedBitmap.getHeight()) / loadedBitmap.getWidth()), true));
        RelativeLayout fatlayout = findViewById(R.id.fatlayout);
        this.faceView.setVisibility(View.INVISIBLE);
        fatlayout.addView(this.faceView);
        LinearLayout fateffect = findViewById(R.id.fateffect);
        fateffect.setOnClickListener(new EffectClickListener(this));
        // Hides the frontface view and shows the effect button, so the user can go on from the
        // shown image.
        findViewById(R.id.frontface).setVisibility(View.INVISIBLE);
        findViewById(R.id.fateffect).setVisibility(View.VISIBLE);
        this.faceView.setVisibility(View.VISIBLE);

    }

    /**
     * Required by Camera.FaceDetectionListener; camera face results are not used here.
     */
    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The work runs only while faceView.faceDetected is false and a face was found, and the flag is
     * set to true at the end. A second run therefore leaves the image unchanged.
     */
    public class GalbeRioTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            // At least three points are needed, because the overlay position is read from get(2).
            if (!AiEffectActivity.this.faceView.faceDetected && AiEffectActivity.this.faceView.facePoints.size() > 2) {
                FaceOverlayView.resultBitmap = null;
                // resultBitmap is reset from the current sourceBitmap before drawing starts, and
                // it is replaced again once the merge is done.
                FaceOverlayView.resultBitmap = Bitmap.createBitmap(FaceOverlayView.sourceBitmap);
                float xLeft;
                float yLeft;
                float xRight;
                float yRight;
                // facePoints holds three points. The first two are ordered by x so that the left
                // one comes first.
                if (AiEffectActivity.this.faceView.facePoints.get(0).x < AiEffectActivity.this.faceView.facePoints.get(1).x) {
                    xLeft = AiEffectActivity.this.faceView.facePoints.get(0).x;
                    yLeft = AiEffectActivity.this.faceView.facePoints.get(0).y;
                    xRight = AiEffectActivity.this.faceView.facePoints.get(1).x;
                    yRight = AiEffectActivity.this.faceView.facePoints.get(1).y;
                } else {
                    xLeft = AiEffectActivity.this.faceView.facePoints.get(1).x;
                    yLeft = AiEffectActivity.this.faceView.facePoints.get(1).y;
                    xRight = AiEffectActivity.this.faceView.facePoints.get(0).x;
                    yRight = AiEffectActivity.this.faceView.facePoints.get(0).y;
                }
                // Asks for a collection before the next full-size ARGB_8888 allocations, which
                // take four bytes per pixel.
                System.gc();
                // A new bitmap of the source's size starts fully transparent, so only the overlay
                // drawable ends up visible on this layer.
                Bitmap newbitmap = Bitmap.createBitmap(FaceOverlayView.sourceBitmap.getWidth(), FaceOverlayView.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas newCanvas = new Canvas(newbitmap);
                Bitmap overlayImage;
                // The direction flag selects the man drawable for girl-to-boy and the girl
                // drawable for the other direction.
                if (CategoryActivity.girlToBoy) {
                    overlayImage = BitmapFactory.decodeResource(AiEffectActivity.this.faceView.getResources(), R.drawable.man_image);
                } else {
                    overlayImage = BitmapFactory.decodeResource(AiEffectActivity.this.faceView.getResources(), R.drawable.girl_image);
                }

                // The overlay is centred on the third face point
                newCanvas.drawBitmap(overlayImage, AiEffectActivity.this.faceView.facePoints.get(2).x - (overlayImage.getWidth() * 0.5f), AiEffectActivity.this.faceView.facePoints.get(2).y - (overlayImage.getHeight() * 0.5f), new Paint());
                // Girl-to-boy merges the layer into the source once. The other direction merges
                // the source and the layer, then merges the layer with that result again.
                if (CategoryActivity.girlToBoy) {
                    FaceOverlayView.sourceBitmap = BitmapUtils.overlay(FaceOverlayView.sourceBitmap, newbitmap);
                }else {
                    Bitmap tempBitmap = BitmapUtils.overlay(FaceOverlayView.sourceBitmap, newbitmap);
                    FaceOverlayView.sourceBitmap = BitmapUtils.overlay(newbitmap, tempBitmap);
                }
                // The result screen shows and saves the picture with the effect
                FaceOverlayView.resultBitmap = FaceOverlayView.sourceBitmap;
                System.gc();
                // Marks the work as done: onPostExecute then goes on to the result screen.
                AiEffectActivity.this.faceView.faceDetected = true;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // This runs on the UI thread after the background work: redraw, open the result
            // screen, then close this one. Without a face nothing was drawn: the user is told and
            // stays here.
            if (!AiEffectActivity.this.faceView.faceDetected) {
                Toast.makeText(AiEffectActivity.this, "No face found", Toast.LENGTH_SHORT).show();
                return;
            }
            // Redraws the overlay view before the result screen opens.
            AiEffectActivity.this.faceView.invalidate();
            AiEffectActivity.this.startActivity(new Intent(AiEffectActivity.this.getApplicationContext(), ResultActivity.class));
            AiEffectActivity.this.finish();
        }
    }
}
