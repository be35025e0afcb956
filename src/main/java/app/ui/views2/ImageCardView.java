/*
 * A card holding a single image, which is exposed as one named view element alongside the card
 * itself. The constructors call initViews, which inflates the image-card layout, finds the image
 * and sets the card's elevation to zero. getViewElements then builds the element set on its first
 * call and caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageCardView extends CardView implements AnnotatedViewSource {
    /**
     * Null until getViewElements first runs, then reused on every later call.
     */
    private AbstractViewElements viewElementsCache;

    private ImageView img;

    public ImageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageCardView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With a non-null root, the inflated image is attached to this card so findViewById can
        // find it.
        LayoutInflater.from(getContext()).inflate(LayoutIds.imageCard, this);
        img = findViewById(ResourceIds.img);
        // Runs after inflation and after the super constructor, so it overrides any elevation
        // applied while the card was being constructed.
        setElevation(0);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The image is the only child entry. It uses the path "this.img", a "fitImageHeight" data
        // entry with an empty value, and GONE as its online fallback.
        if (viewElementsCache == null) {
            viewElementsCache = AbstractViewElements.Builder.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotation.Builder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(img)
                            .build())
                    .build();
        }
        return viewElementsCache;
    }
}
