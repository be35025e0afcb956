/*
 * Wraps an auto-scrolling pager and its circle indicator, inflated from a layout, in a
 * FrameLayout, and exposes the root and the pager as annotated elements. The instance initializer
 * inflates the layout and links the two children right after the superclass constructor, whichever
 * constructor is used. getViewElements then lazily builds its list from those fields. The pager
 * field is protected, and it is already set when a subclass constructor body runs.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class CarouselView extends FrameLayout implements AnnotatedViewSource {

    protected AutoScrollViewPagerWithIndicator carousel;
    private CircleIndicator indicator;

    private AbstractViewElements viewElements;
    {
        bindViews(getContext());
    }

    public CarouselView(Context context) {
        super(context);
    }

    private void bindViews(Context context) {
        // Inflates only while the pager is unset, so a repeated call would not add a second copy
        // of the layout.
        if (carousel == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(LayoutIds.carousel, this);

            indicator = findViewById(ViewIds.carouselIndicator);

            carousel = findViewById(ViewIds.carouselPager);
            // The indicator is looked up before this line because the pager needs it when the link
            // is made.
            carousel.setIndicator(indicator);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("carouselCollection", View.VISIBLE, carousel)
                    .build();
        }

        return viewElements;
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
