/*
 * Compound view that inflates its own layout, finds its three children and exposes them through a
 * public Binding. getViewElements names the box and each child for the element-query system and
 * caches the result after the first call. The Binding is ready as soon as construction ends, so
 * the card that embeds the box can fill the children directly.
 */
package it.galrivex.mobile.ecommerce.ui.widget.generic;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

/**
 * Info box of a stamps collection: a text, an icon and a description. Shown as a row of its own
 * and inside the stamps collection card, which binds the children through binding.
 */
public class ItemStampsCollectionInfoBox extends LinearLayout implements AnnotatedViewSource {

    /**
     * Final and set once in the constructor, after inflation, so it is never null once the view
     * exists.
     */
    public final Binding binding;
    private AbstractViewElements elements;

    public ItemStampsCollectionInfoBox(Context context) {
        // Chains to the three-argument constructor, so the layout is inflated however the view is
        // created.
        this(context, null);
    }

    public ItemStampsCollectionInfoBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemStampsCollectionInfoBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the children, which the findViewById calls below
        // depend on.
        LayoutInflater.from(getContext()).inflate(LayoutIds.itemStampsCollectionInfoBox, this);

        // The casts assume the layout's views have these types; a mismatch fails here at
        // construction.
        binding = new Binding((TextView) findViewById(ResourceIds.stampsInfoText),
                (ImageView) findViewById(ResourceIds.stampsInfoIcon),
                (TextView) findViewById(ResourceIds.stampsInfoDescription));
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built on the first call and reused, so every query sees the same element set.
        if (elements == null) {
            // The box is registered with VISIBLE and each child with GONE, each under the name the
            // query uses.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .addAnnotation("infoText", GONE, binding.infoText)
                    .addAnnotation("infoIcon", GONE, binding.infoIcon)
                    .addAnnotation("infoDescription", GONE, binding.infoDescription)
                    .build();
        }
        return elements;
    }

    /** The children of the info box. */
    public static final class Binding {
        public final TextView infoText;
        public final ImageView infoIcon;
        public final TextView infoDescription;

        /**
         * Package-private, so only this class builds a Binding from its own inflated children.
         */
        Binding(TextView infoText, ImageView infoIcon, TextView infoDescription) {
            this.infoText = infoText;
            this.infoIcon = infoIcon;
            this.infoDescription = infoDescription;
        }
    }
}
