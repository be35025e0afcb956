/*
 * Wraps a single RecyclerView whose annotation asks for linear snapping under the expression
 * carouselCollection. SnappingCarouselConfig binds a SirenLinearDelegate to the same list by
 * resource id. All four constructors call init, so the list is cached before getViewElements reads
 * it, and the annotation set itself is built once and cached.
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
import app.siren.layout.SirenLinearDelegate;

import java.util.Collections;

public class SnappingCarouselView extends FrameLayout implements AnnotatedViewSource
{
    private RecyclerView carousel;
    private AbstractViewElements elements;


    public SnappingCarouselView(Context context)
    {
        super(context);
        this.init(context);
    }

    public SnappingCarouselView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public SnappingCarouselView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public SnappingCarouselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }


    /**
     * Inflates the snapping carousel layout and caches the list. The null guard keeps repeated
     * calls from attaching another copy.
     */
    private void init(Context context)
    {
        if (this.carousel == null)
        {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.snappingCarouselView, this);
            this.carousel = (RecyclerView) findViewById(AppRes.ResourceIds.snappingCarousel);
        }
    }

    @Override
    public ElementQuery getViewElements()
    {
        // Built lazily and kept. The list annotation has VISIBLE as its fallback and an immutable
        // one-entry data map setting snapping to linear.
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
     * Uses SirenLinearDelegate rather than the tracking delegate. Its target id, snappingCarousel,
     * must match the id init uses to find the list.
     */
    public static class SnappingCarouselConfig extends BindingGroup
    {
        public SnappingCarouselConfig()
        {
            createBinding(new SirenLinearDelegate())
                .setTargetId(AppRes.ResourceIds.snappingCarousel);
        }
    }

}
