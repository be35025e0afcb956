/*
 * Plans how a request's image is decoded at its target size. Subclasses declare which requests
 * they serve and load them into a LoadResult that pairs the bitmap with its LoadSource. The static
 * helpers form a sequence. createBitmapOptions turns on bounds-only decoding when a size is set,
 * and requiresInSampleSize reports that mode. calculateInSampleSize is then fed the bounds a
 * decode filled in; it picks the sample size and turns the mode off, so the next decode with the
 * same options yields pixels.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Loads the bitmap for the requests it can handle, decoding it down to the requested size.
 */
public abstract class BitmapRequestHandler {

    /** A loaded bitmap and where it came from. */
    public static final class LoadResult {
        public final Bitmap bitmap;
        public final ImageLoader.LoadSource loadSource;

        public LoadResult(Bitmap bitmap, ImageLoader.LoadSource loadSource) {
            this.bitmap = bitmap;
            this.loadSource = loadSource;
        }
    }

    public abstract boolean canHandle(ImageRequest data);

    public abstract LoadResult load(ImageRequest data, int networkPolicy) throws IOException;

    /**
     * Options for decoding the request: bounds only first when a target size is set, and the
     * requested config. Null when neither applies.
     */
    static BitmapFactory.Options createBitmapOptions(ImageRequest data) {
        // Either nonzero target counts, so a width-only request such as 300x0 still reads bounds
        // first.
        boolean justBounds = data.hasSize();
        if (!justBounds && data.config == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = justBounds;
        if (data.config != null) {
            options.inPreferredConfig = data.config;
        }
        return options;
    }

    static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    /**
     * Sets the sample size that brings the decoded bounds in options down to the requested size
     * (the smaller ratio, or the larger one for centerInside), then turns bounds-only decoding off.
     */
    static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options,
            ImageRequest request) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        // Example: a 4000x3000 image for a 1000x1000 target gives height ratio 3 and width ratio
        // 4, so the sample size is 3 normally and 4 with centerInside.
        if (height > reqHeight || width > reqWidth) {
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float) width / (float) reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                int widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                sampleSize = request.centerInside ? Math.max(heightRatio, widthRatio)
                        : Math.min(heightRatio, widthRatio);
            }
        }
        // Floors can reach 0. An image 500 wide and 300 high, for a 400 by 600 target, gives width
        // ratio 1 and height ratio 0, so min is 0, and that is clamped here to 1.
        options.inSampleSize = Math.max(sampleSize, 1);
        options.inJustDecodeBounds = false;
    }
}
