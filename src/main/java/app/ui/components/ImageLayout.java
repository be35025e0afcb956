/*
 * Inflates a constraint layout holding one image into this view and exposes the layout and the
 * image through a cached element set. The shorter constructors pass null attributes and a zero
 * style attribute to the three-argument constructor. That constructor is the only place initViews
 * runs, so inflation happens once.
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

public class ImageLayout extends ConstraintLayout implements AnnotatedViewSource {

    private ImageView imageView;
    private AbstractViewElements viewElements;

    public ImageLayout(Context context) {
        this(context, null);
    }

    public ImageLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Has no guard, so it relies on having a single caller per instance.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.image, this);
        imageView = findViewById(ResourceIds.imageLayoutImg);
    }

    @Override
    public ElementQuery getViewElements() {
        // Built on the first call; later calls return the cached object.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.img", 8, imageView)
                    .build();
        }
        return viewElements;
    }
}
