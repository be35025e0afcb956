/*
 * A frame that inflates an image container layout into itself, keeps references to its image and
 * inner container, and exposes them both through getters and through an element registry built on
 * first request. The image is registered twice, as a plain element named img and as an annotation
 * carrying a fitImageHeight attribute, and both entries default to INVISIBLE. It changes no layout
 * params on attach.
 */
package app.ui.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class ImageContainerView extends FrameLayout implements AnnotatedViewSource {

    /**
     * Set by initViews during construction, so the getters return them as soon as the constructor
     * finishes.
     */
    private ImageView img;
    private ViewGroup container;
    private AbstractViewElements viewElements;
    public ViewGroup getContainer() {
        return container;
    }

    public ImageView getImg() {
        return img;
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Cached after the first call, so the registry keeps the ImageView reference taken at
        // construction; the annotation's attribute map holds a single key with an empty value.
        if (viewElements == null) {
            viewElements =
                    AbstractViewElements
                            .ViewElementsBuilderBase
                            .builder()
                            .addElement(
                                    "this", View.VISIBLE,
                                    this
                            )
                            .addElement(
                                    "img", View.INVISIBLE,
                                    img
                            )
                            .addAnnotation(
                                    AbstractViewAnnotation.AbstractViewAnnotationBuilderBase
                                            .builder()
                                            .attributes(Collections.singletonMap("fitImageHeight", ""))
                                            .name("img")
                                            .defaultVisibility(View.INVISIBLE)
                                            .view(img)
                                            .build()
                            )
                            .build();
        }
        return viewElements;
    }

    public ImageContainerView(Context context) {
        super(context);
        initViews(context);
    }

    public ImageContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public ImageContainerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    public ImageContainerView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        initViews(context);
    }

    private void initViews(Context context) {
        // img is null only before the first inflation, so the layout is inflated once per instance
        // and attached to this frame.
        if (img == null) {
            LayoutInflater.from(context)
                    .inflate(LayoutIds.image_container_view, this, true);
            img = (ImageView)findViewById(ResourceIds.img);
            container = (ViewGroup)findViewById(ResourceIds.container);
        }
    }
}
