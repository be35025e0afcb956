/*
 * Wraps a single image inside an inner ConstraintLayout container, inflated into this
 * LinearLayout, and exposes the root, the container and the image as view annotations. initViews
 * runs from each constructor, so both child fields are set before getViewElements builds and
 * caches the annotation set.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageContainerView extends LinearLayout implements AnnotatedViewSource {
    public ImageContainerView(Context context) {
        super(context);
        initViews(context);
    }

    public ImageContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        final LayoutInflater inflater = LayoutInflater.from(context);

        // The inflated views become children of this LinearLayout; findViewById then searches
        // them, and an id not present in the layout leaves its field null.
        inflater.inflate(LayoutIds.imageContainerView, this);


        container = findViewById(ResourceIds.imageContainer);
        image = findViewById(ResourceIds.imageContainerImage);

    }


    private ConstraintLayout container;
    private ImageView image;


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {

        // The keys are dotted paths that grow one segment at a time, "this", "this.container",
        // "this.container.img", and all are passed with View.VISIBLE.
        if(elements == null)
        {
            this.elements =  AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this",    View.VISIBLE, this)
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .addAnnotation("this.container.img", View.VISIBLE, image)
                    .build();
        }

        return  this.elements;
    }

    private AbstractViewElements elements;
}
