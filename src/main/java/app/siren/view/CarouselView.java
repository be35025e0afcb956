/*
 * Wraps a single RecyclerView carousel and exposes it to the elements framework under the
 * expression carouselCollection, with extra data asking for linear snapping. CarouselConfig pairs
 * the same list, by resource id, with a tracking recycler delegate. The constructors all run init
 * before getViewElements can read the cached list.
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

import java.util.Collections;

public class CarouselView extends FrameLayout implements AnnotatedViewSource
{
    private RecyclerView carousel;
    private AbstractViewElements elements;


    public CarouselView(Context context)
    {
        super(context);
        this.init(context);
    }

    public CarouselView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }


    /**
     * Inflates the carousel layout into this view and caches the list by id. The guard keeps a
     * second call from attaching another copy.
     */
    private void init(Context context)
    {
        if (this.carousel == null)
        {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.carouselView, this);
            this.carousel = (RecyclerView) findViewById(AppRes.ResourceIds.carousel);
        }
    }

    @Override
    public ElementQuery getViewElements()
    {
        // Created on first request and cached. The one-entry map from Collections.singletonMap is
        // immutable and sets snapping to linear for the carousel annotation.
        if (this.elements == null)
        {
            this.elements = ViewElementsBuilderBase.builder()

                .addAnnotation("this", View.VISIBLE, this)
                .add(AbstractViewAnnotationBuilder.builder()
                    .setData(Collections.singletonMap("snapping", "linear"))
                    .setOnlineExpression("carouselCollection")
                    .setOnlineFallbackVisibility(View.VISIBLE)
                    .setView(this.carousel)
                    .build()
                )
                .build();
        }
        return this.elements;
    }

    /**
     * The target id must match the id init looks up, AppRes.ResourceIds.carousel. Otherwise the
     * delegate and the displayed list would refer to different views.
     */
    public static class CarouselConfig extends BindingGroup
    {
        public CarouselConfig()
        {
            createBinding(new TrackingSirenRecyclerDelegate())
                .setTargetId(AppRes.ResourceIds.carousel);
        }
    }

}
