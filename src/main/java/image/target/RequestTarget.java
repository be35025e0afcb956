/*
 * A Picasso Target whose identity is that of the ImageTarget it wraps. Subclasses must call the
 * super callbacks so the view binding made in the constructor gets released.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Ties an ImageTarget to its view while a load is pending: it is bound on construction and unbound
 * in onBitmapFailed and onBitmapLoaded.
 */
public abstract class RequestTarget implements Target {
    /**
     * Supplies the view and id for binding, and the identity used by equals and hashCode.
     */
    private final ImageRequestBuilder.ImageTarget target;


    RequestTarget(ImageRequestBuilder.ImageTarget target) {
        this.target = target;
        if (target.getView() != null){
            ItemBinder.bindTarget(target.getView(), target.getId(), this);
        }

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) { }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        if(target.getView() != null){
            ItemBinder.unbindTarget(target.getView(), target.getId(), this);
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if(target.getView() != null){
            ItemBinder.unbindTarget(target.getView(), target.getId(), this);
        }

    }

    /**
     * Another RequestTarget is equal when the two wrap equal targets. Anything else is compared by
     * the wrapped target, so a RequestTarget equals its own ImageTarget, or through ViewTarget its
     * bare View when the id is the default.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof RequestTarget) {
            RequestTarget requestTarget = (RequestTarget) obj;
            return target.equals(requestTarget.target);
        }
        return target.equals(obj);
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }
}
