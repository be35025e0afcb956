/*
 * Combines a title label with a RecyclerView carousel and exposes itself, the title and the list
 * to the elements framework. init inflates the layout once and caches both children.
 * getViewElements builds the annotation set on first use, and TitledCarouselConfig binds a
 * tracking recycler delegate to the list by its resource id.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;
import app.siren.layout.TrackingSirenRecyclerDelegate;

public class TitledCarouselView extends FrameLayout implements AnnotatedViewSource
{
    private RecyclerView carousel;
    private TextView titleLabel;
    private AbstractViewElements elements;


    public TitledCarouselView(Context context)
    {
        super(context);
        this.init(context);
    }

    public TitledCarouselView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public TitledCarouselView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public TitledCarouselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }


    /**
     * The guard runs the block only while the carousel is unset. Clip-to-padding confines the
     * list's children to the area inside its padding.
     */
    private void init(Context context)
    {
        if (this.carousel == null)
        {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.titledCarouselView, this);
            this.carousel = (RecyclerView) findViewById(AppRes.ResourceIds.titledCarousel);
            this.titleLabel = (TextView) findViewById(AppRes.ResourceIds.carouselTitleLabel);
            this.carousel.setClipToPadding(true);
        }
    }

    @Override
    public ElementQuery getViewElements()
    {
        // Cached after the first call. The title is paired with GONE, while the list, like the
        // outer view, uses VISIBLE, and is bound under carouselCollectionList.
        if (this.elements == null)
        {
            this.elements = ViewElementsBuilderBase.builder()

                .addAnnotation("this", View.VISIBLE, this)
                .addAnnotation("titleLabel", View.GONE, this.titleLabel)

                .add(AbstractViewAnnotationBuilder.builder()
                    .setOnlineExpression("carouselCollectionList")
                    .setOnlineFallbackVisibility(View.VISIBLE)
                    .setView(this.carousel)
                    .build()
                )
                .build();
        }
        return this.elements;
    }

    /**
     * Target id titledCarousel matches the id init uses to find the list. A layout id change must
     * be applied in both places.
     */
    public static class TitledCarouselConfig extends BindingGroup
    {
        public TitledCarouselConfig()
        {
            createBinding(new TrackingSirenRecyclerDelegate())
                .setTargetId(AppRes.ResourceIds.titledCarousel);
        }
    }

}
