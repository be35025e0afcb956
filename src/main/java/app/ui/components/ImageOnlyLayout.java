/*
 * Inflates a constraint layout holding one image into this view and exposes the layout and the
 * image through a cached element set. Every constructor calls initViews, and the shorter ones also
 * chain to the longer ones. As a result initViews runs up to three times per instance, and its
 * null check makes every call after the first return at once.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageOnlyLayout extends ConstraintLayout implements AnnotatedViewSource {

    private ImageView imageView;
    private AbstractViewElements viewElements;

    public ImageOnlyLayout(Context context) {
        this(context, null);
        initViews(context);
    }

    public ImageOnlyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initViews(context);
    }

    public ImageOnlyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Example: new ImageOnlyLayout(context) runs the three-argument constructor body first,
        // then the two-argument body, then the one-argument body, calling initViews three times.
        // The first call inflates and the other two return here.
        if(imageView != null) return;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views as children of this layout.
        inflater.inflate(LayoutIds.imageOnly, this, true);
        imageView = findViewById(ResourceIds.imageOnlyImg);
    }

    @Override
    public ElementQuery getViewElements() {
        if(viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder().
                    addAnnotation("this", 0, this).
                    addAnnotation("this.img", 8, imageView).build();
        }
        return viewElements;
    }

}
