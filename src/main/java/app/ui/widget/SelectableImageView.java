/*
 * Shows a titled image whose container background marks whether it is selected, and describes the
 * title and image to the element system. Each constructor inflates the layout into the view and
 * caches the container, title and image. isSelected and setSelected replace View's versions: they
 * read and write the local flag and swap the container background. getViewElements builds, on
 * first call, a set with the view, the title and an image entry.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class SelectableImageView extends LinearLayout implements AnnotatedViewSource {


    private TextView titleLabel;
    private ImageView image;
    private ViewGroup container;

    /**
     * The selection state read by isSelected and written by setSelected; it starts false.
     */
    boolean selected = false;
    private AbstractViewElements viewElements;

    public SelectableImageView(Context context) {
        super(context);
        initViews();
    }

    public SelectableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SelectableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Must run before setSelected is called, because setSelected reads container.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.selectableImageView, this);
        container = findViewById(ResourceIds.selectableContainer);
        titleLabel = findViewById(ResourceIds.selectableTitleLabel);
        image = findViewById(ResourceIds.selectableImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Lazy build; after the first call the cached set is returned.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.VISIBLE, titleLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.image")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(image)
                            .build())
                    .build();
        }
        return viewElements;
    }

    @Override
    public boolean isSelected() {
        // Returns the local flag rather than View's own selected state.
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        // True shows the selected drawable on the container and false shows the unselected one.
        // Each call loads the drawable again through ContextCompat.
        if (selected) {
            container.setBackground(ContextCompat.getDrawable(
                    getContext(),
                    DrawableResources.selectedBackground));
        } else {
            container.setBackground(ContextCompat.getDrawable(
                    getContext(),
                    DrawableResources.unselectedBackground));
        }
        // The flag is stored after the background swap, so isSelected reports the new value once
        // the container has changed.
        this.selected = selected;
        invalidate();
    }
}
