/*
 * Hosts one RecyclerView inflated from a layout and exposes both itself and that list to the
 * elements framework. The nested config class wires a tracking recycler delegate to the same list
 * by resource id. All four constructors call init, which caches the list, and getViewElements then
 * builds and caches the annotation set on first use.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;
import app.siren.layout.TrackingSirenRecyclerDelegate;

public class CarouselListView extends FrameLayout implements AnnotatedViewSource
{
    private RecyclerView carousel;
    private AbstractViewElements elements;


    public CarouselListView(Context context)
    {
        super(context);
        this.init(context);
    }

    public CarouselListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public CarouselListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public CarouselListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }


    /**
     * The null guard means the layout is inflated and the list looked up only once.
     * Clip-to-padding is turned on so list children are drawn only inside the list's padding.
     */
    private void init(Context context)
    {
        if (this.carousel == null)
        {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.carouselListView, this);
            this.carousel = (RecyclerView) findViewById(AppRes.ResourceIds.carouselList);
            this.carousel.setClipToPadding(true);
        }
    }

    @Override
    public ElementQuery getViewElements()
    {
        // Built lazily and kept, so later calls return the same instance. The list is bound under
        // carouselCollectionList with VISIBLE as its fallback.
        if (this.elements == null)
        {
            this.elements = ViewElementsBuilderBase.builder()

                .addAnnotation("this", View.VISIBLE, this)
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
     * Binds a TrackingSirenRecyclerDelegate to the view with id carouselList, the same id init
     * uses to find the list. The two must change together if the layout id changes.
     */
    public static class CarouselListConfig extends BindingGroup
    {
        public CarouselListConfig()
        {
            createBinding(new TrackingSirenRecyclerDelegate())
                .setTargetId(AppRes.ResourceIds.carouselList);
        }
    }
}
