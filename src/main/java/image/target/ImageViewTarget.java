/*
 * Shows the placeholder, the loaded bitmap or the error drawable in an ImageView, ignoring any
 * null argument so the current image stays.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTarget extends ViewTarget {
    private final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadStarted(Drawable placeHolderDrawable) {
        // A null placeholder leaves whatever the view shows now.
        if (placeHolderDrawable != null)
            setDrawable(placeHolderDrawable);
    }

    @Override
    public void onResourceReady(Bitmap icon) {
        if (icon != null)
            setBitmap(icon);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (errorDrawable != null)
            setDrawable(errorDrawable);
    }

    @Override
    public ImageView getView() {
        return imageView;
    }

    /**
     * setBitmap and setDrawable are the points where every image is set, so subclasses can
     * override them to change how it is shown.
     */
    protected void setBitmap(Bitmap icon) {
        imageView.setImageBitmap(icon);
    }

    protected void setDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }
}
