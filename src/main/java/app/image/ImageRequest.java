/*
 * Immutable inputs for one load, read by ImageUtils to find the source and by BitmapRequestHandler
 * to size and configure decoding.
 */
package app.image;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * What to load (a uri or a resource id) and the size to decode it at; a target size of 0 means
 * the image's own size.
 */
public final class ImageRequest {
    public final Uri uri;
    /**
     * A nonzero value takes precedence over uri in ImageUtils.
     */
    public final int resourceId;
    public final int targetWidth;
    public final int targetHeight;
    public final boolean centerInside;
    public final Bitmap.Config config;

    public ImageRequest(Uri uri, int resourceId, int targetWidth, int targetHeight, boolean centerInside,
            Bitmap.Config config) {
        this.uri = uri;
        this.resourceId = resourceId;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.centerInside = centerInside;
        this.config = config;
    }

    /**
     * A request of 300x0 counts as sized; calculateInSampleSize then uses only the width ratio.
     */
    public boolean hasSize() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
