package image.target;

import O0.q_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Forwards load events to the ImageTarget. The superclass keeps its target private, hence the
 * second field.
 */
class CallbackTarget extends RequestTarget {
    private final ImageRequestBuilder.ImageTarget target;
    private ImageRequest loader;


    CallbackTarget(ImageRequest loader, ImageRequestBuilder.ImageTarget target) {
        super(target);
        this.loader = loader;
        this.target = target;
    }


    @Override
    public void b(Drawable placeHolderDrawable) {
        super.b(placeHolderDrawable);
        target.onLoadStarted(placeHolderDrawable);
    }

    @Override
    public void c(Exception e, Drawable errorDrawable) {
        // The binding is dropped first. On retry, the same target goes back to loader.into instead
        // of receiving onLoadFailed.
        super.c(e, errorDrawable);
        if (loader.shouldRetry()) {
            loader.into(target);
        } else {
            target.onLoadFailed(errorDrawable);
        }
    }

    @Override
    public void d(Bitmap bitmap, q_2.e_2 from) {
        super.d(bitmap, from);
        target.onResourceReady(bitmap);
    }
}
