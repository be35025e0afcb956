/*
 * Shows an image with a title and a description and describes them to the element system. Each
 * constructor inflates the layout into the view and caches the three children. getViewElements
 * builds, on first call, a set where both labels sit directly under "this". The image entry uses
 * an "img" expression and a "fitImageWidth" data key, so it can differ from the plain label
 * entries.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageTitleView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private ImageView image;
    private TextView descriptionLabel;
    /**
     * Null until getViewElements first runs; the built set is then returned on each later call.
     */
    private AbstractViewElements viewElements;

    public ImageTitleView(Context context) {
        super(context);
        initViews();
    }

    public ImageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Lookups must follow the inflate, because the children are attached to this view only by it.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.imageTitleView, this);
        titleLabel = findViewById(ResourceIds.imageTitleTitleLabel);
        descriptionLabel = findViewById(ResourceIds.imageTitleDescriptionLabel);
        image = findViewById(ResourceIds.imageTitleImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Lazy build that relies on the constructor's initViews having filled every child field.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.VISIBLE, titleLabel)
                    .addAnnotation("this.descriptionLabel", View.VISIBLE, descriptionLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth", ""))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(image)
                            .build())
                    .build();
        }
        return viewElements;
    }
}
