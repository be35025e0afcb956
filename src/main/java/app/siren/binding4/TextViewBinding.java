/*
 * Binds Siren objects to a TextView. bindTextView first runs the base binding and applies
 * accessibility for entities. Objects with a non-empty raw property map then get text, colors,
 * alignment, typeface and compound images from those properties, and binding stops there. Other
 * objects take their text from a link title, an action title or a property value, and links and
 * actions also get a click listener from the context delegate. Unbinding goes through the
 * three-argument bindTextView, which calls the base unbind and cancels the view's pending image
 * loads.
 */
package app.siren.binding4;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.model.ISirenProperty;
import it.galrivex.mobile.commonassets.util.StringUtils;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding3.FieldResolver;
import app.text.filter.FilterChain;
import image.target.ImageLoader;
import image.target.TextViewTarget;

import java.util.Collections;
import java.util.Map;

/**
 * Siren-enabled TextView binding.
 */
public class TextViewBinding extends SirenViewBinder {

    /**
     * Only the first character of "textDecore" is checked, and the check is case-sensitive.
     * "underline" gives an UnderlineSpan and "strike" a StrikethroughSpan, while "Underline" or an
     * absent value gives null, meaning no decoration.
     */
    private CharacterStyle createDecorationSpan(Map<String, String> properties) {
        String decore = properties.get("textDecore");
        if (!StringUtils.isNullOrEmpty(decore)) {
            switch (decore.charAt(0)) {
                case 'u':
                    return new UnderlineSpan();
                case 's':
                    return new StrikethroughSpan();
            }
        }
        return null;
    }

    /**
     * The order matters: text is set before colors and images, so a null or empty text source
     * leaves the previous text while the styling is still reapplied.
     */
    protected void bindProperties(BindingContext context, TextView textView, AbstractSirenObjectWithProperties data) {
        bindText(context, textView, data);
        applyColors(context, textView, data);
        applyAlignment(context, textView, data);
        applyTypeface(context, textView, data);
        bindImages(context, textView, data);
    }

    private CharSequence toDisplayText(String text) {
        // Text with neither '<' nor '&' is shown as is. Anything else is parsed as HTML, e.g. "A
        // &amp; B" becomes "A & B", then filtered with both the raw and the parsed forms.
        if (!text.contains("<") && !text.contains("&")) {
            return text;
        }
        // The filter chain receives both the raw string and the parsed Spanned and returns the
        // text to display.
        return FilterChain.create().filter(text, Html.fromHtml(text));
    }

    @Override
    public void bindValue(BindingContext context, Object viewRef, View rootView, Object data, Map<String, Object> bindingParams) throws BindingException {
        // Casts throw ClassCastException if the view is not a TextView or the data is not an
        // ISirenObject.
        bindTextView(context, (TextView) viewRef, rootView, (ISirenObject) data, bindingParams);
    }

    @Override
    protected void onBind(BindingContext context, Object viewRef, View rootView) throws BindingException {
        // Despite its name, this delegates to the three-argument bindTextView, which unbinds the
        // view.
        bindTextView(context, (TextView) viewRef, rootView);
    }

    /**
     * A hook for subclasses. The position is passed through unchanged from bindImages.
     */
    protected TextViewTarget createTextTarget(TextView view, int position) {
        return new TextViewTarget(view, position);
    }

    /**
     * Binds an object to the specified view, applying the supplied parameters.
     */
    public void bindTextView(BindingContext context, TextView view, View rootView,
                                     ISirenObject object, Map<String, Object> bindingParams) throws BindingException {
        // The base binding runs first, so its effects apply to every object type before the
        // type-specific branches below.
        super.bindSirenObject(context, view, rootView, object, bindingParams);
        if (object instanceof ISirenEntity) {
            final ISirenEntity entity = (ISirenEntity) object;
            applyAccessibility(entity, view);
        }
        if (object instanceof AbstractSirenObjectWithProperties) {
            AbstractSirenObjectWithProperties itemData = (AbstractSirenObjectWithProperties) object;
            // An object whose property map is empty falls through to the link, action or property
            // branches. For example, a link with no properties gets its title as text.
            if (!itemData.getPropertiesAsRawMap().isEmpty()) {
                bindProperties(context, view, itemData);
                // Returning here means a link or action that has properties gets no click listener
                // from this method.
                return;
            }
        }
        if (object instanceof ISirenLink) {
            bindLink(context, view, (ISirenLink) object, bindingParams);
        } else if (object instanceof ISirenAction) {
            bindAction(context, view, (ISirenAction) object, bindingParams);
        } else if (object instanceof ISirenProperty) {
            bindProperty(context, view, (ISirenProperty) object, bindingParams);
        }
    }

    /**
     * Cancelling pending image loads keeps a late image from landing on a view that has been
     * unbound or rebound.
     */
    protected void bindTextView(BindingContext context, TextView view, View rootView) throws BindingException {
        super.unbindView(context, view, rootView);
        context.getImageLoader().cancel(view);
    }

    /**
     * A non-empty "text" value wins over "htmlText". If "text" is empty, "htmlText" is returned
     * even when it is null or empty, and a null result makes bindText skip the view.
     */
    protected String resolveTitle(AbstractSirenObjectWithProperties entity, BindingContext context) {
        Map<String, String> properties = entity.getPropertiesAsMap();
        String rawText = properties.get("text");
        String htmlText = properties.get("htmlText");
        if (!StringUtils.isNullOrEmpty(rawText)) {
            return rawText;
        }
        return htmlText;
    }

    protected void bindAction(BindingContext context, TextView view, ISirenAction action, Map<String, Object> bindingParams) {
        setTextIfPresent(view, action.getTitle());
        // The parent comes from the "parentObject" binding param and is passed to the delegate
        // along with an empty params map.
        ISirenObject container = (ISirenObject) bindingParams.get("parentObject");
        setClickListener(view, context.getDelegate().createClickListener(context, view, action, container, Collections.emptyMap(), null));
    }

    /**
     * The property names map to compound drawable positions: left 0, top 1, right 2, bottom 3.
     * Each image loads independently, so a missing property just skips its slot.
     */
    protected void bindImages(BindingContext context, TextView textView, AbstractSirenObjectWithProperties object) {
        Map<String, String> properties = object.getPropertiesAsMap();
        if (properties.get("leftImageUrl") != null) {
            loadImage(context, textView, properties.get("leftImageUrl"), 0);
        }
        if (properties.get("topImageUrl") != null) {
            loadImage(context, textView, properties.get("topImageUrl"), 1);
        }
        if (properties.get("rightImageUrl") != null) {
            loadImage(context, textView, properties.get("rightImageUrl"), 2);
        }
        if (properties.get("bottomImageUrl") != null) {
            loadImage(context, textView, properties.get("bottomImageUrl"), 3);
        }
    }

    protected void bindLink(BindingContext context, TextView view, ISirenLink link, Map<String, Object> bindingParams) {
        setTextIfPresent(view, link.getTitle());
        ISirenObject container = (ISirenObject) bindingParams.get("parentObject");
        // Same flow as bindAction: the title is set if present, then the delegate builds the
        // listener with the parent object.
        setClickListener(view, context.getDelegate().createClickListener(context, view, link, container, Collections.emptyMap(), null));
    }

    @Override
    public void bindSirenObject(BindingContext context, View viewRef, View rootView, ISirenObject object,
                             Map<String, Object> bindingParams) throws BindingException {
        bindTextView(context, (TextView) viewRef, rootView, object, bindingParams);
    }

    @Override
    protected void unbindView(BindingContext context, View viewRef, View rootView)
            throws BindingException {
        bindTextView(context, (TextView) viewRef, rootView);
    }

    protected void bindProperty(BindingContext context, TextView view, ISirenProperty property, Map<String, Object> bindingParams) {
        // A null or empty value leaves the view's current text unchanged.
        setTextIfPresent(view, property.getValue());
    }

    protected void applyAlignment(BindingContext context, TextView view, AbstractSirenObjectWithProperties property) {
        Map<String, String> propertiesMap = property.getPropertiesAsMap();
        String alignment = propertiesMap.get("textAlignment");
        if (!StringUtils.isNullOrEmpty(alignment)) {
            // Only the first character of "textAlignment" is checked, and it is case-sensitive.
            // "center" gives CENTER, "left" gives START and "right" gives END. Any other value
            // leaves the existing gravity untouched.
            switch (alignment.charAt(0)) {
                case 'c':
                    view.setGravity(Gravity.CENTER);
                    break;
                case 'l':
                    view.setGravity(Gravity.START);
                    break;
                case 'r':
                    view.setGravity(Gravity.END);
                    break;
            }
        }
    }

    protected void applyColors(BindingContext context, TextView view, AbstractSirenObjectWithProperties property) {

        FieldResolver resolver = context.getFieldResolver();

        Map<String, String> propertiesMap = property.getPropertiesAsMap();
        String colorString = propertiesMap.get("color");
        // Each color is applied only when resolveInt returns a non-null value, so an unresolvable
        // string keeps the previous text or hint color.
        Integer color = resolver.resolveInt(colorString);
        if (color != null) {
            view.setTextColor(color);
        }

        colorString = propertiesMap.get("placeholderColor");
        color = resolver.resolveInt(colorString);
        if (color != null) {
            view.setHintTextColor(color);
        }

    }

    protected void bindText(BindingContext context, TextView view, AbstractSirenObjectWithProperties entity) {
        String displayText = resolveTitle(entity, context);
        if (displayText != null) {
            // Text and error are cleared before the new text is set, so an error from an earlier
            // bind does not remain on the view.
            view.setText(null);
            view.setError(null);
            CharSequence processed = toDisplayText(displayText);
            CharacterStyle span = createDecorationSpan(entity.getPropertiesAsMap());
            if (span != null) {
                SpannableString spannable = new SpannableString(processed);
                // the span covers the processed text, which may be shorter than the raw HTML
                spannable.setSpan(span, 0, processed.length(), 0);
                view.setText(spannable);
            } else {
                view.setText(processed);
            }
        }
    }

    protected void applyTypeface(BindingContext context, TextView view, AbstractSirenObjectWithProperties property) {
        // The typeface is reset first, so when the resolver returns null the view falls back to
        // the default face instead of keeping one from an earlier bind.
        view.setTypeface(null);
        Map<String, String> propertiesMap = property.getPropertiesAsMap();
        String textFace = propertiesMap.get("textFace");
        if (!StringUtils.isNullOrEmpty(textFace)) {
            // The match is case-insensitive because the value is lowercased. The variable declared
            // under "thin" stays in scope for the later cases, which assign it before each use.
            switch (textFace.toLowerCase()) {
                case "light": {
                    Typeface typeface = context.getFieldResolver().getTypeface("Montserrat-Light");
                    if (typeface != null) {
                        view.setTypeface(typeface);
                    }
                    break;
                }
                case "thin":
                    Typeface typeface = context.getFieldResolver().getTypeface("Montserrat-Thin");
                    if (typeface != null) {
                        view.setTypeface(typeface);
                    }
                    break;
                case "book":
                // "book" and "regular" resolve to the same face.
                case "regular":
                    typeface = context.getFieldResolver().getTypeface("Montserrat-Regular");
                    if (typeface != null) {
                        view.setTypeface(typeface);
                    }
                    break;
                case "medium":
                    typeface = context.getFieldResolver().getTypeface("Montserrat-Medium");
                    if (typeface != null) {
                        view.setTypeface(typeface);
                    }
                    break;
                case "bold":
                    typeface = context.getFieldResolver().getTypeface("Montserrat-Bold");
                    if (typeface != null) {
                        view.setTypeface(typeface);
                    }
                    break;
                case "heavy":
                    typeface = context.getFieldResolver().getTypeface("Montserrat-Black");
                    if (typeface != null) {
                        view.setTypeface(typeface);
                    }
                    break;
                case "italic":
                    typeface = context.getFieldResolver().getTypeface("Montserrat-MediumItalic");
                    if (typeface != null) {
                        view.setTypeface(typeface);
                    }
                    break;
                default:
                    // An unrecognized value is passed to the resolver exactly as given, without
                    // lowercasing, so it can name a face directly.
                    typeface = context.getFieldResolver().getTypeface(textFace);
                    if (typeface != null) {
                        view.setTypeface(typeface);
                    }
                    break;
            }
        } else {
            // An absent or empty "textFace" uses the medium face, the same one as "medium".
            Typeface typeface = context.getFieldResolver().getTypeface("Montserrat-Medium");
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        }
    }

    protected void loadImage(BindingContext context, TextView view, String imageUrl, int position) {
        ImageLoader imageLoader = context.getContext().getImageLoader();
        FieldResolver resolver = context.getFieldResolver();
        String resolvedUrl = resolver.resolveString(imageUrl);

        // Falls back to the raw URL when the resolver returns null. The binding key ties the
        // request to this binding, and the target puts the image at the given position.
        imageLoader.load(resolvedUrl != null ? resolvedUrl : imageUrl, getBindingKey(context))
                .into(createTextTarget(view, position));
    }

    protected void setTextIfPresent(TextView view, String text) {
        // Null and empty strings are both skipped, so an action or link without a title keeps the
        // previous text.
        if (text != null && !text.isEmpty()) {
            view.setText(text);
        }
    }
}
