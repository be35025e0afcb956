/*
 * Displays an image with a title and a description inside a container, and describes those parts
 * to the element system. Each constructor inflates the layout into the view and caches the four
 * children. getViewElements builds, on first call, an element set with the view, its container,
 * both labels and the image. The image entry uses the detailed builder so it can carry its own
 * online expression and fallback visibility.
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
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ContainerImageView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView labelTitle;
    private TextView labelDescription;
    private ImageView image;
    /**
     * Held as a plain ViewGroup, so the layout may use any group type for the container.
     */
    private ViewGroup container;

    private AbstractViewElements viewElements;

    public ContainerImageView(Context context) {
        super(context);
        initViews();
    }

    public ContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ContainerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflation must come first; the lookups only find children that are already attached to this
     * view.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.containerImageView, this);
        image = findViewById(ResourceIds.imageCardImage);
        labelTitle = findViewById(ResourceIds.imageCardTitleLabel);
        labelDescription = findViewById(ResourceIds.imageCardDescriptionLabel);
        container = findViewById(ResourceIds.imageCardContainer);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Cached after the first build, so each call after the first returns the same set.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .addAnnotation("this.container.labelTitle", View.VISIBLE, labelTitle)
                    .addAnnotation("this.container.labelDescription", View.VISIBLE, labelDescription)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setOnlineExpression("this.container.img")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(image)
                            .build())
                    .build();
        }
        return viewElements;
    }
}
