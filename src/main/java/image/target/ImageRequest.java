/*
 * A mutable builder for one Picasso load. Each builder method only records a field and returns
 * this. into turns those fields into a RequestCreator, registers the request with the loader and
 * starts the load into a CallbackTarget built around this request. Fields are read only when into
 * runs, so builder calls made afterwards affect only a later into. cancel and getView go through
 * that target.
 */
package image.target;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import it.galrivex.mobile.commonassets.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One image load through the loader's Picasso: the options collected by the builder methods are
 * applied when into is called. The tag (by default the one given to load) is what cancelByTag,
 * pauseByTag and resumeByTag match. A failed load is tried once more, then each fallback URL in
 * turn, before the target hears of the failure.
 */
class ImageRequest implements ImageRequestBuilder, AbstractImageLoader.CancelableRequest {

    private final Context context;
    private final AbstractImageLoader loader;
    private String url;
    private String tag;
    private int placeholderRes;
    private int errorRes;
    /**
     * A width and height of 0 mean no resize; when only one of them is 0, Picasso derives it from
     * the other and keeps the aspect ratio.
     */
    private int width;
    private int height;
    /**
     * Set by maxSize and cleared by resize or by a successful fit, so whichever runs last wins.
     */
    private boolean onlyScaleDown;
    private boolean centerCrop;
    private boolean centerInside;
    private boolean fade = true;
    private boolean usePlaceholder = true;
    private boolean skipMemoryCache;
    private boolean skipNetworkCache;
    private int rotation;
    private String key;
    /**
     * Records whether the single retry at the same URL has been used; after that, fallbacks are
     * taken from the front of the list.
     */
    private boolean retried;
    private final List<String> fallbacks = new ArrayList<>();
    private int cornerRadius;
    private CornerStyles.CornerType cornerType;
    private boolean fitWidth;
    private boolean fitHeight;
    /**
     * into maps 1, 2 and 3 to LOW, NORMAL and HIGH; 0 or any other value keeps Picasso's default.
     */
    private int priority;
    /**
     * Picasso holds a Target only weakly, so this field keeps the callback alive while the load
     * runs; it is null before into.
     */
    private CallbackTarget current;

    ImageRequest(Context context, AbstractImageLoader loader, String url, String tag, int placeholderRes, int errorRes) {
        this.context = context;
        this.loader = loader;
        this.url = url;
        this.tag = tag;
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
    }

    @Override
    public ImageRequestBuilder resize(int width, int height) {
        this.width = width;
        this.height = height;
        // Cancels any earlier maxSize, so the image may be scaled up as well as down.
        this.onlyScaleDown = false;
        return this;
    }

    @Override
    public ImageRequestBuilder exactSize(int width, int height) {
        return resize(width, height);
    }

    @Override
    public ImageRequestBuilder maxSize(int width) {
        this.width = width;
        // For example, maxSize(400) turns an 800x600 image into 400x300, while a 300x200 image
        // stays as it is.
        this.height = 0;
        this.onlyScaleDown = true;
        return this;
    }

    @Override
    public ImageRequestBuilder tag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public ImageRequestBuilder centerCrop() {
        this.centerCrop = true;
        // centerCrop and centerInside exclude each other, so the last call wins.
        this.centerInside = false;
        return this;
    }

    @Override
    public ImageRequestBuilder centerInside() {
        this.centerInside = true;
        this.centerCrop = false;
        return this;
    }

    @Override
    public ImageRequestBuilder placeholder(int placeHolderImageRef) {
        this.placeholderRes = placeHolderImageRef;
        // Turns the placeholder back on, even after noPlaceholder.
        this.usePlaceholder = true;
        return this;
    }

    @Override
    public ImageRequestBuilder noPlaceholder() {
        // The placeholder resource is kept, so loadingPlaceholder can turn it back on later.
        this.usePlaceholder = false;
        return this;
    }

    @Override
    public ImageRequestBuilder error(int errorImageRef) {
        this.errorRes = errorImageRef;
        return this;
    }

    @Override
    public ImageRequestBuilder fadeIn() {
        this.fade = true;
        return this;
    }

    @Override
    public ImageRequestBuilder noFade() {
        this.fade = false;
        return this;
    }

    @Override
    public ImageRequestBuilder rotate(int degrees) {
        this.rotation = degrees;
        return this;
    }

    @Override
    public ImageRequestBuilder key(String key) {
        this.key = key;
        return this;
    }

    @Override
    public ImageRequestBuilder disableCache() {
        this.skipMemoryCache = true;
        // Skips both reading and storing in the memory cache, and skips the HTTP disk cache as
        // well.
        this.skipNetworkCache = true;
        return this;
    }

    @Override
    public ImageRequestBuilder skipMemoryCache() {
        this.skipMemoryCache = true;
        return this;
    }

    @Override
    public ImageRequestBuilder cornerRadius(int radiusDp) {
        this.cornerRadius = radiusDp;
        return this;
    }

    /**
     * An unknown name rounds every corner, as on view backgrounds.
     */
    @Override
    public ImageRequestBuilder cornerType(String cornerType) {
        try {
            // Enum.valueOf throws NullPointerException for a null name, so null ends up in the
            // same branch as an unknown name.
            this.cornerType = CornerStyles.CornerType.valueOf(cornerType);
        } catch (IllegalArgumentException | NullPointerException e) {
            this.cornerType = null;
        }
        return this;
    }

    @Override
    public ImageRequestBuilder clearPlaceholder() {
        return noPlaceholder();
    }

    @Override
    public ImageRequestBuilder loadingPlaceholder() {
        this.usePlaceholder = true;
        return this;
    }

    @Override
    public ImageRequestBuilder failurePlaceholder(Integer failureImageRef) {
        // A null reference becomes 0, which into treats as no error image.
        return error(failureImageRef != null ? failureImageRef : 0);
    }

    @Override
    public ImageRequestBuilder clearFailurePlaceholder() {
        this.errorRes = 0;
        return this;
    }

    @Override
    public ImageRequestBuilder addFallback(String fallbackUrl) {
        // Kept in call order; duplicates are allowed, and each copy is tried.
        this.fallbacks.add(fallbackUrl);
        return this;
    }

    /**
     * Scales the image to the target view's width, keeping its aspect ratio.
     */
    @Override
    public ImageRequestBuilder fitImageWidth() {
        this.fitWidth = true;
        return this;
    }

    /**
     * Scales the image to the target view's height, keeping its aspect ratio.
     */
    @Override
    public ImageRequestBuilder fitImageHeight() {
        this.fitHeight = true;
        return this;
    }

    @Override
    public ImageRequestBuilder priority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * The view's laid-out size, else its layout size when that is fixed, else 0.
     */
    private static int viewSize(View view, boolean horizontal) {
        if (view == null) {
            return 0;
        }
        int size = horizontal ? view.getWidth() : view.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Before layout the measured size is 0, so a fixed layout size is used instead, while
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) clamp to 0. For example, a width of 0 with
        // params.width 200 gives 200.
        if (size <= 0 && params != null) {
            size = Math.max(horizontal ? params.width : params.height, 0);
        }
        return size;
    }

    @Override
    public void into(ImageTarget imageTarget) {
        Picasso picasso = loader.getImageLoader();
        RequestCreator creator = picasso.load(url);
        if (tag != null) {
            creator.tag(tag);
        }
        if (usePlaceholder) {
            if (placeholderRes != 0) {
                creator.placeholder(placeholderRes);
            }
        } else {
            creator.noPlaceholder();
        }
        if (errorRes != 0) {
            creator.error(errorRes);
        }
        if (fitWidth || fitHeight) {
            // For example, fitImageWidth on a 300 px wide view gives resize(300, 0), replacing any
            // earlier size and clearing onlyScaleDown; when neither measured side is positive, the
            // earlier size is kept.
            int fitW = fitWidth ? viewSize(imageTarget.getView(), true) : 0;
            int fitH = fitHeight ? viewSize(imageTarget.getView(), false) : 0;
            if (fitW > 0 || fitH > 0) {
                width = fitW;
                height = fitH;
                onlyScaleDown = false;
            }
        }
        if (width > 0 || height > 0) {
            creator.resize(width, height);
            if (onlyScaleDown) {
                creator.onlyScaleDown();
            }
            // Picasso crops or fits only into a known size.
            if (centerCrop) {
                creator.centerCrop();
            } else if (centerInside) {
                creator.centerInside();
            }
        }
        if (!fade) {
            creator.noFade();
        }
        if (rotation != 0) {
            creator.rotate(rotation);
        }
        if (cornerRadius > 0) {
            // The radius is given in dp and converted to pixels for this context; a null
            // cornerType is passed to the transformation unchanged.
            creator.transform(new RoundedCornersTransformation(DeviceUtils.dpToPx(cornerRadius, context), cornerType));
        }
        if (priority == 1) {
            creator.priority(Picasso.Priority.LOW);
        } else if (priority == 3) {
            creator.priority(Picasso.Priority.HIGH);
        } else if (priority == 2) {
            creator.priority(Picasso.Priority.NORMAL);
        }
        if (key != null) {
            // stableKey takes the URL's place in Picasso's cache key, so a switch to a fallback
            // URL can still hit the same entry.
            creator.stableKey(key);
        }
        if (skipMemoryCache) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        if (skipNetworkCache) {
            creator.networkPolicy(NetworkPolicy.NO_CACHE);
        }
        // The target is stored and the request registered before the load starts, so that cancel,
        // getView and the loader already see it if Picasso delivers a memory-cached bitmap
        // synchronously inside into.
        current = new CallbackTarget(this, imageTarget);
        loader.addRequest(this);
        creator.into(current);
    }

    /**
     * True the first time a load of this request fails, and then while a fallback URL is left,
     * which becomes the URL loaded next.
     */
    boolean shouldRetry() {
        // For example, with fallbacks [a, b], the first failure retries the same URL, the next two
        // load a and then b, and the fourth failure returns false.
        if (!retried) {
            retried = true;
            return true;
        }
        if (!fallbacks.isEmpty()) {
            // remove(0) consumes the entry, so each listed fallback is tried at most once.
            url = loader.buildUrl(fallbacks.remove(0));
            return true;
        }
        return false;
    }

    @Override
    public View getView() {
        return current != null ? current.getView() : null;
    }

    @Override
    public void cancel() {
        Picasso picasso = loader.getImageLoader();
        // Before into, or when there is no Picasso instance, there is nothing to cancel.
        if (current != null && picasso != null) {
            picasso.cancelRequest(current);
        }
    }

    @Override
    public String getTag() {
        return tag;
    }
}
