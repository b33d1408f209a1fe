package app.ads;

import android.net.Uri;

/**
 * One picture of the My Creation gallery.
 */
public class ImageItem {
    public Uri uri;
}
