/*
 * A card that pairs an image with a text label and exposes both as named view elements. initViews
 * inflates the layout, finds the two children and removes the card's background. getViewElements
 * builds the element set on first use and caches it, with the root VISIBLE and both children GONE.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageTextCardView extends CardView implements AnnotatedViewSource {
    /**
     * Holds the element set after the first getViewElements call, and that same set is returned
     * afterwards.
     */
    private AbstractViewElements viewElementsCache;

    private ImageView textImg;
    private TextView label;

    public ImageTextCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ImageTextCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageTextCardView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The inflated views are attached to this card because the root is non-null, which the two
        // lookups below depend on.
        LayoutInflater.from(getContext()).inflate(LayoutIds.imageTextCard, this);
        textImg = findViewById(ResourceIds.textImg);
        label = findViewById(ResourceIds.label);
        // Clearing the background removes the drawable that was set while the CardView was being
        // constructed, so the card draws no surface of its own behind its children.
        setBackground(null);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Both children use the short addAnnotation form with GONE. No entry here carries image
        // data.
        if (viewElementsCache == null) {
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.textImg", View.GONE, textImg)
                    .addAnnotation("this.label", View.GONE, label)
                    .build();
        }
        return viewElementsCache;
    }
}
