/*
 * Builds a horizontal LinearLayout row with an image and a title, and exposes it through four
 * annotated entries, two of which point at the row itself under the keys this and view. The
 * instance initializer sets the orientation and inflates the layout right after the superclass
 * constructor returns, so the children exist before any constructor body runs. getViewElements
 * builds the list once and then returns the cached object.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class ImageTitleRow2 extends LinearLayout implements AnnotatedViewSource {

    private ImageView imageView;
    private TextView titleView;
    private AbstractViewElements viewElements;

    {
        bindViews(getContext());
    }

    public ImageTitleRow2(Context context) {
        super(context);
    }

    private void bindViews(Context context) {
        // The title field marks whether binding already happened; only the first call sets the
        // orientation and inflates.
        if (titleView == null) {
            setOrientation(HORIZONTAL);
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(LayoutIds.imageTitleRow, this);

            imageView = findViewById(ViewIds.imageTitleRowImage);
            titleView = findViewById(ViewIds.imageTitleRowTitle);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The image entry uses the full builder with a one-entry data map, the img expression
            // and a VISIBLE fallback visibility, while the other three entries use the shorthand.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(imageView)
                            .build())
                    .addAnnotation("labelTitle", View.VISIBLE, titleView)
                    .addAnnotation("view", View.VISIBLE, this)
                    .build();
        }

        return viewElements;
    }

    public ImageTitleRow2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTitleRow2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageTitleRow2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
