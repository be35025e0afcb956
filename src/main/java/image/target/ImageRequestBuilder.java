/*
 * A fluent image request: each option returns the builder, and into ends the chain by delivering
 * the result to an ImageTarget. ImageTarget gets the placeholder, the bitmap or the error
 * drawable, and its view and id are how pending work is matched for cancelling.
 */
package image.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public interface ImageRequestBuilder {
    ImageRequestBuilder resize(int width, int height);
    ImageRequestBuilder tag(String tag);
    ImageRequestBuilder centerCrop();
    ImageRequestBuilder placeholder(int placeHolderImageRef);
    ImageRequestBuilder error(int errorImageRef);
    ImageRequestBuilder fadeIn();
    ImageRequestBuilder noFade();
    /**
     * The terminal call of the chain: it returns nothing and reports its result only through the
     * ImageTarget callbacks.
     */
    void into(ImageTarget imageTarget);
    ImageRequestBuilder rotate(int i);
    ImageRequestBuilder centerInside();
    ImageRequestBuilder exactSize(int width, int height);
    ImageRequestBuilder key(String key);
    ImageRequestBuilder noPlaceholder();
    ImageRequestBuilder disableCache();
    ImageRequestBuilder maxSize(int width);
    ImageRequestBuilder skipMemoryCache();
    ImageRequestBuilder cornerRadius(int radiusDp);
    ImageRequestBuilder cornerType(String cornerType);
    ImageRequestBuilder clearPlaceholder();
    ImageRequestBuilder loadingPlaceholder();
    ImageRequestBuilder failurePlaceholder(Integer failureImageRef);
    ImageRequestBuilder clearFailurePlaceholder();
    ImageRequestBuilder addFallback(String fallbackUrl);
    ImageRequestBuilder fitImageWidth();
    ImageRequestBuilder fitImageHeight();
    /** 1 low, 2 normal, 3 high. */
    ImageRequestBuilder priority(int priority);

    /**
     * Receives the stages of one load. ViewTarget gives it equality based on the view and id,
     * which the binding and cancelling code relies on.
     */
    interface ImageTarget {
        View getView();
        void onLoadStarted(Drawable placeHolderDrawable);
        void onResourceReady(Bitmap icon);
        void onLoadFailed(Drawable errorDrawable);
        /**
         * Lets several targets on one view be told apart: equality compares the view together with
         * this id.
         */
        int getId();
    }
}
