/*
 * Inflates a frame holding an image and a next button into this view. It exposes the frame, the
 * image and the button through a cached element set. Every constructor calls super directly and
 * then initViews, whose null check on the image view keeps the layout from being inflated twice.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageButtonLayout extends FrameLayout implements AnnotatedViewSource {

    private ImageView imageView;
    private Button nextButton;
    private AbstractViewElements viewElements;

    public ImageButtonLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ImageButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }

    public ImageButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ImageButtonLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // The image view marks that inflation already ran.
        if (imageView == null) {
            LayoutInflater.from(context).inflate(LayoutIds.imageButton, this);
            // This is the same image id that ImageFrameLayout looks up, so both layouts find their
            // image under one id.
            imageView = findViewById(ResourceIds.frameImg);
            nextButton = findViewById(ResourceIds.nextButton);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // Built on the first call and cached, so it keeps holding the views found at construction.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("img", 0, imageView)
                    .addAnnotation("nextButton", 8, nextButton)
                    .build();
        }
        return viewElements;
    }
}
