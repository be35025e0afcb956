/*
 * Shows an image with a highlighted title inside a container, and describes those parts to the
 * element system. Each constructor inflates the layout into the view and caches the title, image,
 * container and highlights group. getViewElements builds, on first call, a nested element set: the
 * container under "this", then the image and highlights group under "this.container", then the
 * title under the highlights group.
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

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class HighlightsContainerView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private ImageView image;
    private ViewGroup container;
    /**
     * The group that holds the title label, so its path is the parent of the title's path.
     */
    private ViewGroup highlightsView;
    private AbstractViewElements viewElements;

    public HighlightsContainerView(Context context) {
        super(context);
        initViews();
    }

    public HighlightsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HighlightsContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The children are looked up only after inflating into this view, as the lookups need them
     * attached.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.highlightsContainerView, this);
        titleLabel = findViewById(ResourceIds.highlightsTitleLabel);
        // Uses the generic itemImage id; findViewById searches only this view's own subtree, so
        // the lookup resolves within this layout.
        image = findViewById(ResourceIds.itemImage);
        container = findViewById(ResourceIds.highlightsContainer);
        highlightsView = findViewById(ResourceIds.highlightsView);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once, on first request; later calls return the cached set.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.container", View.VISIBLE, container)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("centerCrop", ""))
                            .setOnlineExpression("this.container.img")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(image)
                            .build())
                    .addAnnotation("this.container.highlightsView", View.VISIBLE, highlightsView)
                    .addAnnotation("this.container.highlightsView.titleLabel", View.VISIBLE, titleLabel)
                    .build();
        }
        return viewElements;
    }
}
