/*
 * Receives an image load's progress: a placeholder before loading, then either the failure or the
 * loaded bitmap with its source.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface LoadCallback {

    void onPrepareLoad(Drawable placeHolderDrawable);

    void onBitmapFailed(Exception e, Drawable errorDrawable);

    void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadSource from);
}
