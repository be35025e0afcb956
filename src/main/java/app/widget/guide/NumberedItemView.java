/*
 * Builds a list-row view that shows an image, a title, a number label and a divider line. It also
 * exposes these to the elements framework. Each constructor inflates the layout into this view and
 * caches the children through initViews. getViewElements builds, on its first call, a description
 * of the root and those children, and then returns that same description on later calls.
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

public class NumberedItemView extends RelativeLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private TextView numberLabel;
    private ImageView image;
    private View line;

    private AbstractViewElements viewElements;

    public NumberedItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // A null titleLabel shows that inflation has not happened yet, so the layout is attached
        // only once.
        if (titleLabel == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            layoutInflater.inflate(LayoutIds.numberedItemView, this);

            image = (ImageView) findViewById(ResourceIds.numberedItemImage);

            titleLabel = (TextView) findViewById(ResourceIds.numberedItemTitle);

            numberLabel = (TextView) findViewById(ResourceIds.numberedItemNumber);

            line = findViewById(ResourceIds.numberedItemLine);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The description is built lazily and stored, so later calls return the same object.
        if (viewElements == null) {
            // The root, image, title and number all fall back to VISIBLE. Only the divider line
            // falls back to GONE. The image carries the fitImageHeight and noLoadingPlaceholder
            // keys through the full builder.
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
                .addAnnotation("numberLabel", View.VISIBLE, numberLabel)
                .addAnnotation("line", View.GONE, line);
            viewElements = builder.build();
        }

        return viewElements;
    }

    public NumberedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NumberedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public NumberedItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
