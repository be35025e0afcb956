/*
 * Builds a list-row view with an image, title, optional description, next arrow and divider line.
 * It also exposes these to the elements framework. The constructors inflate the layout into this
 * view and cache the children through initViews. getViewElements then wraps those cached children,
 * together with the root view itself, in a description that it builds once and reuses.
 */
package app.widget.guide;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DescriptionItemView extends RelativeLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private TextView descriptionLabel;
    private ImageView image;
    private ImageView nextImage;
    private View line;

    private AbstractViewElements viewElements;

    public DescriptionItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // A null titleLabel marks the view as not yet inflated, so the inflation and field lookups
        // run at most once per instance.
        if (titleLabel == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            layoutInflater.inflate(LayoutIds.descriptionItemView, this);

            image = (ImageView) findViewById(ResourceIds.descriptionItemImage);

            titleLabel = (TextView) findViewById(ResourceIds.descriptionItemTitle);

            descriptionLabel = (TextView) findViewById(ResourceIds.descriptionItemDescription);

            nextImage = (ImageView) findViewById(ResourceIds.descriptionItemNext);

            line = findViewById(ResourceIds.descriptionItemLine);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The description is cached after the first call and reuses the views found when the view
        // was constructed.
        if (viewElements == null) {
            // The root view is annotated as "this" with VISIBLE. The image also falls back to
            // VISIBLE and carries the fitImageHeight and noLoadingPlaceholder data keys. The
            // description label and the line fall back to GONE, so they collapse when no value
            // applies; the title and the arrow stay VISIBLE.
            AbstractViewElements.ViewElementsBuilderBase builder = AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this", View.VISIBLE, this)
                .add(AbstractViewAnnotation.Builder.builder()
                        .putData("fitImageHeight", "")
                        .putData("noLoadingPlaceholder", "")
                        .setOnlineExpression("img")
                        .setOnlineFallbackVisibility(View.VISIBLE)
                        .setView(image)
                        .build())
                .addAnnotation("titleLabel", View.VISIBLE, titleLabel)
                .addAnnotation("descriptionLabel", View.GONE, descriptionLabel)
                .addAnnotation("nextImg", View.VISIBLE, nextImage)
                .addAnnotation("line", View.GONE, line);
            viewElements = builder.build();
        }

        return viewElements;
    }

    public DescriptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DescriptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public DescriptionItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
