/*
 * Binds Siren objects to an ImageView through the context's image loader. bindObject branches on
 * the target's type: properties and links use their value or title as the image source, actions
 * load a url or title and attach a click listener, and entities load a url, a placeholder asset or
 * a thumb/image_url child, then a barcode URI and an accessibility label. Every load goes through
 * loadImage, which resolves the source and layers tag options, params options, corners,
 * placeholders and fallbacks onto one request. A barcode waiting for layout is tracked per view so
 * clearImage can detach it before blanking the bitmap.
 */
package app.siren.binding4;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.databinding2.BindingContext;
import logging.Logger;
import app.siren.binding3.BindingException;
import app.siren.binding3.FieldResolver;
import app.siren.resolve.ChildResolver;
import app.siren.ui.SirenLinkClickListener;
import lookup.EntityLookupException;
import image.target.ImageLoader;
import image.target.ImageRequestBuilder;
import image.target.ImageViewTarget;

import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.CollectionUtils;
import it.galrivex.mobile.commonassets.util.FileNameResolver;
import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A ViewBinder for {@link ImageView}.
 */
public class ImageViewBinder extends SirenViewBinder {

    /**
     * Property names read from the entity by buildBarcodeUri; they are public and not final, so
     * changing one changes the lookup for every instance.
     */
    public static String barcodeNumberKey = "barcodeNumber";
    public static String barcodeTypeKey = "barcodeType";
    public static String barcodeBgColorKey = "barcodeBgColor";
    public static String barcodeFgColorKey = "barcodeFgColor";

    private final ImageView.ScaleType scaleType;

    /**
     * Maps a view to the layout listener still waiting to load its barcode. Keys are weak so a
     * discarded view drops out, while the listener stays reachable through the view's own listener
     * list as long as it is registered. Entries are removed on layout or in clearImage.
     */
    private final Map<View, WeakReference<View.OnLayoutChangeListener>> pendingBarcodeListeners = new WeakHashMap<>();

    /**
     * Create a new ImageViewBinder.
     */
    public ImageViewBinder(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Entry point from the binding framework; the view must be an ImageView and the value an
     * ISirenObject, or the casts throw ClassCastException.
     */
    @Override
    public void bindValue(
            BindingContext handler, Object view, View group, Object value, Map params
    ) throws BindingException {
        bindObject(handler, ((ImageView) view), group, (ISirenObject) value, params);
    }

    /**
     * Delegates to clearImage, discarding the previous bitmap, any pending request and any barcode
     * listener still waiting for layout.
     */
    @Override
    protected void onBind(
            BindingContext handler, Object view, View group
    ) throws BindingException {
        clearImage(handler, ((ImageView) view), group);
    }

    /**
     * Hook that subclasses can override to send loads elsewhere; loadImage calls it once per
     * request.
     */
    protected ImageViewTarget createTarget(ImageView view) {
        return new ImageViewTarget(view);
    }

    public void bindObject(
            BindingContext handler, ImageView imageView, View group, ISirenObject target, Map params
    ) throws BindingException {

        // Types are tested in this order, so an object implementing more than one takes the first
        // matching branch; any other type leaves the view untouched.
        if (target instanceof ISirenProperty) {
            bindProperty(handler, imageView, ((ISirenProperty) target));
        } else if (target instanceof ISirenLink) {
            bindLink(handler, imageView, ((ISirenLink) target));
        } else if (target instanceof ISirenAction) {
            ISirenAction action = (ISirenAction) target;
            // An action without properties uses its title as the image source; otherwise its url
            // property is used.
            if (action.getPropertiesAsRawMap().isEmpty()) {
                bindActionTitle(handler, params, imageView, action);
            } else {
                bindAction(handler, imageView, group, action, params);
            }
        } else if (target instanceof ISirenEntity) {
            ISirenEntity entity = (ISirenEntity) target;
            bindEntityImage(handler, imageView, group, entity, params);
            // Runs after the entity image has been requested; it does nothing when the entity has
            // no barcodeNumber property.
            loadBarcodeWhenLaidOut(handler, entity, imageView, params);
            applyAccessibilityLabel(entity, imageView);
        }
    }

    protected void clearImage(BindingContext handler, ImageView view, View group) throws BindingException {
        // Order: unbind in the parent, cancel any in-flight request for this view, detach a
        // barcode listener still waiting for layout so it cannot start a load after the view was
        // cleared, then drop the bitmap.
        super.unbindView(handler, view, group);
        handler.getImageLoader().cancel(view);
        WeakReference<View.OnLayoutChangeListener> pending = pendingBarcodeListeners.remove(view);
        // The entry is null when no barcode is pending, and the reference may already have been
        // cleared.
        View.OnLayoutChangeListener pendingListener = pending != null ? pending.get() : null;
        if (pendingListener != null) {
            view.removeOnLayoutChangeListener(pendingListener);
        }
        view.setImageBitmap(null);
    }

    protected void applyAccessibilityLabel(ISirenEntity entity, ImageView view) {
        // The parent's accessibility handling is reached only when the entity carries a non-empty
        // label; the call names super explicitly, so it does not loop back into the
        // applyAccessibility override below.
        if (entity.getAccessibility() != null && !StringUtils.isNullOrEmpty(entity.getAccessibility().getLabel())) {
            super.applyAccessibility(entity, view);
        }
    }

    protected void bindAction(
            BindingContext context, ImageView imageView, View group, ISirenAction action, Map params
    ) throws BindingException {
        // A null url loads nothing, but loadImageWithAction still attaches the click listener,
        // using the parentObject entry of params, which may be null.
        String url = action.getPropertiesAsMap().get("url");
        super.bindSirenObject(context, imageView, group, action, params);
        loadImageWithAction(context, params, imageView, action, (ISirenObject) params.get("parentObject"), url);
    }

    private void bindEntityImage(
            BindingContext context, ImageView imageView, View group, ISirenEntity entity, Map params
    ) throws BindingException {
        super.bindSirenObject(context, imageView, group, entity, params);
        Map<String, Object> props = entity.getPropertiesAsRawMap();
        // The keys are checked on the raw map, so a key present with a null value still selects
        // the url path.
        if (props.containsKey("url") || props.containsKey("placeholderAsset")) {
            bindUrlImage(context, imageView, group, entity, params);
        } else {
            bindThumbnail(context, imageView, entity, params);
        }
    }

    /**
     * Bind using the siren entity's url
     */
    private void bindUrlImage(
            BindingContext context, ImageView imageView, View group, ISirenEntity entity, Map params
    ) {
        Map<String, String> props = entity.getPropertiesAsMap();
        // The url goes through FileNameResolver before use; fallbackUrl is passed on unchanged as
        // an extra fallback.
        String url = FileNameResolver.resolve(context, props.get("url"));
        String fallbackurl = props.get("fallbackUrl");
        String placeholderAsset = props.get("placeholderAsset");
        String fallbackAsset = props.get("fallbackAsset");
        String cornerType = entity.getPropertiesAsMap().get("cornerType");
        int cornerRadius = ParseUtils.parseInt(entity.getPropertiesAsMap().get("cornerRadius"), 0);
        int androidCornerRadius = ParseUtils.parseInt(entity.getPropertiesAsMap().get("androidCornerRadius"), 0);
        // A non-zero androidCornerRadius replaces cornerRadius: with cornerRadius 8 and
        // androidCornerRadius 12 the request gets 12; without androidCornerRadius the parse
        // default 0 keeps 8.
        if (androidCornerRadius != 0) {
            cornerRadius = androidCornerRadius;
        }
        if (url != null) {
            loadImage(context, params, imageView, url, placeholderAsset, fallbackAsset, cornerType, cornerRadius, fallbackurl);
        } else if (placeholderAsset != null) {
            loadImage(context, params, imageView, placeholderAsset, null, fallbackAsset, cornerType, cornerRadius, fallbackurl);
        }
    }

    /**
     * Bind using the property resolved by the thumb/image_url expression
     */
    private void bindThumbnail(
            BindingContext context, ImageView imageView, ISirenEntity entity, Map params
    ) throws BindingException {

        try {
            ChildResolver resolver = context.getContext().getSpathExecutor();
            // thumb is tried first, and image_url only when thumb resolves to null.
            ISirenProperty property = (ISirenProperty) resolver.resolve(entity, "thumb");
            if (property == null) {
                property = (ISirenProperty) resolver.resolve(entity, "image_url");
            }
            if (property != null) {
                bindProperty(context, imageView, property);
                // Click handling prefers the first action, then a link with rel next, then modal.
                // setLinkClick ignores a null link, so an entity whose links have neither rel gets
                // no click listener.
                if (!entity.getActions().isEmpty()) {
                    setClickAction(context, imageView, CollectionUtils.getFirstOrNull(entity.getActions()), (ISirenObject) params.get("parentObject"));
                } else if (!entity.getLinks().isEmpty()) {
                    ISirenLink link = SirenModelUtil.getLinkByRel(entity, ISirenObject.DefaultTransitionType.next.name());
                    if (link == null) {
                        link = SirenModelUtil.getLinkByRel(entity, ISirenObject.DefaultTransitionType.modal.name());
                    }
                    setLinkClick(context, imageView, link);
                }
            } else {
                // With no image source the view is left as it is and only a warning is logged.
                Logger.warn("The ImageView %s has not been configured because there was no image to set. See siren entity %s", imageView.getTag(), entity.getNodeName());
            }
        } catch (EntityLookupException e) {
            // A lookup failure is logged and rethrown as a BindingException, which stops this
            // bind.
            Logger.error(e, "The expression %s in class %s is not well-formed. Please fix it and relaunch the application.", "thumb", getClass().getSimpleName());
            throw new BindingException("Malformed SPath expression in ImageView configuration with a siren entity", e);
        }
    }

    private String buildBarcodeUri(BindingContext handler, ISirenEntity target) {
        Map<String, String> map = target.getPropertiesAsMap();
        String barcodeNumber = map.get(barcodeNumberKey);
        if (StringUtils.isNullOrEmpty(barcodeNumber)) {
            return null;
        }
        FieldResolver resolver = handler.getFieldResolver();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("barcode").authority(barcodeNumber);
        String barcodeType = map.get(barcodeTypeKey);
        if (!StringUtils.isNullOrEmpty(barcodeType)) {
            builder.appendQueryParameter("type", barcodeType);
        }
        String bgColor = map.get(barcodeBgColorKey);
        if (!StringUtils.isNullOrEmpty(bgColor)) {
            String resolved = resolver.resolveText(bgColor);
            if (resolved == null) {
                resolved = bgColor;
            }
            builder.appendQueryParameter("bgColor", resolved);
        }
        String fgColor = map.get(barcodeFgColorKey);
        if (!StringUtils.isNullOrEmpty(fgColor)) {
            String resolved = resolver.resolveText(fgColor);
            if (resolved == null) {
                resolved = fgColor;
            }
            builder.appendQueryParameter("fgColor", resolved);
        }
        builder.appendQueryParameter("margin", String.valueOf(20));
        String barcodeUri = builder.build().toString();
        return barcodeUri;
    }

    private void loadBarcodeWhenLaidOut(final BindingContext handler, final ISirenEntity target, final ImageView view, final Map params) {
        // The size is read at bind time; a view that has not been measured yet reports 0.
        final int prevWidth = view.getWidth(), prevHeight = view.getHeight();
        final String uri = buildBarcodeUri(handler, target);
        if (uri == null) {
            return;
        }
        if (prevWidth > 0 && prevHeight > 0) {
            int cornerRadius = ParseUtils.parseInt(target.getPropertiesAsMap().get("cornerRadius"), 0);
            int androidCornerRadius = ParseUtils.parseInt(target.getPropertiesAsMap().get("androidCornerRadius"), 0);
            if (androidCornerRadius != 0) {
                cornerRadius = androidCornerRadius;
            }
            // Already measured: load straight away, with no placeholder, no failure placeholder
            // and no extra fallbacks.
            loadImage(handler, params, view, uri, null, null, target.getPropertiesAsMap().get("cornerType"), cornerRadius);
        } else {
            // Not measured yet: load the barcode once the view has been laid out
            View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself on its first call, so the barcode is requested
                    // at most once per bind.
                    view.removeOnLayoutChangeListener(this);
                    pendingBarcodeListeners.remove(view);
                    int width = view.getWidth(), height = view.getHeight();
                    // Only a width above 20 triggers the load; a narrower first layout drops it,
                    // since the listener is already gone.
                    if (width > 20 && !StringUtils.isNullOrEmpty(uri)) {
                        int cornerRadius = ParseUtils.parseInt(target.getPropertiesAsMap().get("cornerRadius"), 0);
                        int androidCornerRadius= ParseUtils.parseInt(target.getPropertiesAsMap().get("androidCornerRadius"), 0);
                        if ( androidCornerRadius != 0 ) {
                            cornerRadius = androidCornerRadius;
                        }
                        String cornerType = target.getPropertiesAsMap().get("cornerType");
                        loadImage(handler, params, view, uri, null, null, cornerType, cornerRadius);
                    }
                }
            };
            // Recorded so that clearImage can detach the listener if the view is cleared before
            // layout.
            pendingBarcodeListeners.put(view, new WeakReference<>(listener));
            view.addOnLayoutChangeListener(listener);
        }
    }

    @Override
    public void bindSirenObject(BindingContext handler, View view, View group, ISirenObject target, Map params) throws BindingException {
        bindObject(handler, (ImageView) view, group, target, params);
    }

    protected void setClickAction(BindingContext handler, ImageView imageView, ISirenAction target, ISirenObject parentObject) {
        // A null action leaves any existing click listener in place.
        if (target != null) {
            imageView.setOnClickListener(
                    handler.getDelegate().createClickListener(
                            handler, imageView, target, parentObject, Collections.EMPTY_MAP, null
                    )
            );
        }
    }

    @Override
    protected void unbindView(BindingContext handler, View view, View group) throws BindingException {
        clearImage(handler, (ImageView) view, group);
    }

    @Override
    protected void applyAccessibility(ISirenEntity entity, View label) {
        applyAccessibilityLabel(entity, (ImageView) label);
    }

    /**
     * The action's title is treated as the image source, not as text.
     */
    protected void bindActionTitle(BindingContext handler, Map params, ImageView imageView, ISirenAction target) {
        String title = target.getTitle();
        loadImageWithAction(handler, params, imageView, target, (ISirenObject) params.get("parentObject"), title);
    }

    private void loadImageWithAction(BindingContext handler, Map params, ImageView imageView, ISirenAction actionToApply, ISirenObject parentObject, String title) {
        // A null source skips the load, but the click action is still attached.
        if (title != null) {
            loadImage(handler, params, imageView, title, null, null, null, 0);
        }
        setClickAction(handler, imageView, actionToApply, parentObject);
    }

    protected void bindLink(BindingContext handler, ImageView imageView, ISirenLink target) {
        // Links and properties pass empty params, so only the view tag's options shape the
        // request.
        loadImage(handler, Collections.EMPTY_MAP, imageView, target.getTitle(), null, null, null, 0);
        setLinkClick(handler, imageView, target);
    }

    protected void setLinkClick(BindingContext handler, ImageView imageView, ISirenLink link) {
        if (link != null) {
            imageView.setOnClickListener(new SirenLinkClickListener(handler.getContext(), link));
        }
    }

    public void bindProperty(BindingContext handler, ImageView imageView, ISirenProperty property) {
        loadImage(handler, Collections.EMPTY_MAP, imageView, property.getValue(), null, null, null, 0);
    }

    /**
     * Builds and starts one request. The source is first resolved with resolveString and used as
     * written when that returns null, so a literal url passes through. Later steps override
     * earlier ones: tag options, then params options, then a positive cornerRadius and a non-null
     * cornerType, then placeholder and fallback. These last two are resolved as colours and
     * cleared when they don't resolve. Null entries in fallbacks are skipped.
     */
    protected void loadImage(
            BindingContext context, Map params, ImageView imageView,
            String thumbProperty, String placeholder, String fallback,
            String cornerType, int cornerRadius,
            String... fallbacks
    ) {
        ImageLoader imageLoader = context.getContext().getImageLoader();
        FieldResolver resolver = context.getFieldResolver();
        String resourceName = resolver.resolveString(thumbProperty);
        if (resourceName == null) {
            resourceName = thumbProperty;
        }
        ImageRequestBuilder builder = imageLoader.load(resourceName, getBindingKey(context));

        applyTagOptions(imageView, builder);
        applyOptions(params, imageLoader, builder);
        if (cornerRadius > 0) {
            builder.cornerRadius(cornerRadius);
        }

        if (cornerType != null) {
            builder.cornerType(cornerType);
        }

        if (placeholder != null) {
            Integer loadingPlaceName = resolver.resolveColor(placeholder);
            if (loadingPlaceName != null) {
                builder.placeholder(loadingPlaceName);
            } else {
                builder.clearPlaceholder();
            }
        }
        if (fallback != null) {
            Integer fallbackName = resolver.resolveColor(fallback);
            if (fallbackName != null) {
                builder.failurePlaceholder(fallbackName);
            } else {
                builder.clearFailurePlaceholder();
            }
        }

        for (String fb : fallbacks) {
            if (fb != null) {
                builder.addFallback(fb);
            }
        }

        builder.into(createTarget(imageView));
    }

    // Applies the comma-separated options stored in the view's tag
    private void applyTagOptions(ImageView image, ImageRequestBuilder builder) {
        Object option = image.getTag(ViewIds.imageOptions);

        if (option instanceof String) {
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
            splitter.setString((String) option);
            if (splitter.hasNext()) {
                for (String opt : splitter) {
                    applyOption(builder, opt, null);
                }
            }
        }
    }

    /**
     * Each params entry is read as an option name and its value. Unknown keys such as parentObject
     * fall to the default case but, like every option, still clear the placeholder first.
     */
    private void applyOptions(Map image, ImageLoader loader, ImageRequestBuilder builder) {
        for (Map.Entry entry : (Set<Map.Entry>) image.entrySet()) {
            applyOption(builder, (String) entry.getKey(), entry.getValue());
        }
    }

    private void applyOption(ImageRequestBuilder builder, String photoOption, Object param) {
        // Runs for every option, so any option, including an unknown one, removes a placeholder
        // set earlier; loadingPlaceholder turns one back on.
        builder.clearPlaceholder();
        switch (photoOption) {
            case "loadingPlaceholder":
                builder.loadingPlaceholder();
                break;
            case "centerInside":
                builder.centerInside();
                break;
            case "centerCrop":
                builder.centerCrop();
                break;
            case "fitImageWidth":
                builder.fitImageWidth();
                break;
            case "fitImageHeight":
                builder.fitImageHeight();
                break;
            case "noLoadingPlaceholder":
                builder.clearPlaceholder();
                break;
            case "noFailurePlaceholder":
                builder.clearFailurePlaceholder();
                break;
            case "roundedBorders":
                // A missing or unparseable parameter gives -42, which is not positive, so no
                // radius is set.
                int cornerRadius = ParseUtils.parseInt(param, -42);
                if ( cornerRadius > 0 ) {
                    builder.cornerRadius(cornerRadius);
                }
                break;
            case "priority":
                // HIGH maps to 3 and LOW to 1; anything else gives 2, including a null parameter,
                // which becomes the text null.
                String priority = String.valueOf(param);
                switch (priority) {
                    case "HIGH":
                        builder.priority(3);
                        break;
                    case "LOW":
                        builder.priority(1);
                        break;
                    default:
                        builder.priority(2);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
