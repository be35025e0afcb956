/*
 * Inflates a layout with a container, a title label and an image, and describes them to the
 * elements framework. The constructors all call initViews, which stores the three child views.
 * getViewElements builds path entries under "this.container" from those views on its first call
 * and returns the cached description after that.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class ContainerTitleImageView extends ConstraintLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private ImageView image;
    private ViewGroup container;
    /**
     * Cached element description; null until the first getViewElements call.
     */
    private AbstractViewElements elements;


    public ContainerTitleImageView(Context context) {
        super(context);
        initViews();
    }

    public ContainerTitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContainerTitleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.containerTitleImageView, this);

        image = findViewById(AppRes.ResourceIds.containerTitleImage);
        titleLabel = findViewById(AppRes.ResourceIds.containerTitleLabel);
        // The cast requires the containerTitleContainer view to be a ViewGroup, otherwise
        // construction fails with ClassCastException.
        container = (ViewGroup) findViewById(AppRes.ResourceIds.containerTitleContainer);

    }


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Only the first call builds the description, so all callers share one object.
        if (elements == null) {
            // The image uses the builder form with fallback 4, which is View.INVISIBLE. That keeps
            // the image's layout space when the view is hidden, unlike 8 (View.GONE). It carries
            // no data map.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .addAnnotation("this.container.titleLabel", View.VISIBLE, titleLabel)
                    .add(
                            AbstractViewAnnotation.AbstractViewAnnotationBuilder
                                    .builder()
                                    .setOnlineExpression("this.container.image")
                                    .setOnlineFallbackVisibility(4)
                                    .setView(image)
                                    .build()
                    )
                    .build();
        }
        return elements;
    }
}
