/*
 * Adapts a Picasso Target to an ImageTarget. Each callback first lets RequestTarget manage the
 * view binding, then forwards to the ImageTarget, while a failure may be retried through the
 * owning ImageRequest instead of being reported.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;

class CallbackTarget extends RequestTarget {
    private final ImageRequestBuilder.ImageTarget target;
    private ImageRequest loader;


    CallbackTarget(ImageRequest loader, ImageRequestBuilder.ImageTarget target) {
        super(target);
        this.loader = loader;
        this.target = target;
    }


    View getView() {
        return target.getView();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // The base onPrepareLoad is empty, so only the target's onLoadStarted has an effect here.
        super.onPrepareLoad(placeHolderDrawable);
        target.onLoadStarted(placeHolderDrawable);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        super.onBitmapFailed(e, errorDrawable);
        // The base call has already unbound this target from its view, and a retry runs the same
        // request into the same ImageTarget again.
        if (loader.shouldRetry()) {
            loader.into(target);
        } else {
            target.onLoadFailed(errorDrawable);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        super.onBitmapLoaded(bitmap, from);
        target.onResourceReady(bitmap);
    }
}
