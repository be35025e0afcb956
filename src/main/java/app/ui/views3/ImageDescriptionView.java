/*
 * Compound view that inflates an image-and-text layout into itself and exposes its parts as
 * annotated elements. Each of its four constructors calls initViews, which inflates the layout
 * under this view and looks up the image and text children. getViewElements then builds an element
 * query that names the view itself, the image and the description, each with a visibility value.
 * It builds this query on the first call and returns the same instance afterwards.
 */
package app.ui.views3;

import app.resources.ResourceIds;
import app.resources.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

public class ImageDescriptionView extends RelativeLayout implements AnnotatedViewSource {
    private ImageView imageView;
    private TextView descriptionView;
    private AbstractViewElements elements;

    public ImageDescriptionView(Context context) {
        super(context);
        initViews();
    }

    public ImageDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImageDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ImageDescriptionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout as a child, which is why the
        // lookups below can find its views.
        LayoutInflater.from(getContext()).inflate(LayoutIds.imageDescription, this);
        imageView   = (ImageView) findViewById(ResourceIds.imageDescriptionImage);
        descriptionView = (TextView) findViewById(ResourceIds.imageDescriptionText);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The query is built once and cached, so it holds the child views found at construction.
        // The image is registered with View.INVISIBLE, while the view and the description use
        // View.VISIBLE.
        if (elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("img", View.INVISIBLE, imageView)
                    .addAnnotation("description", View.VISIBLE, descriptionView)
                    .build();
        }
        return elements;
    }
}
