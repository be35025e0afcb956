/*
 * Wraps a single image inside a frame. The constructor inflates a layout into this view and keeps
 * the image child, and the element set exposes the frame and the image under the keys "this" and
 * "img". Each of the four constructors calls super and then initViews once.
 */
package app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class ImageFrameLayout extends FrameLayout implements AnnotatedViewSource {

    private ImageView imageView;
    private AbstractViewElements viewElements;

    public ImageFrameLayout(Context context) {
        super(context);
        initViews(context);
    }


    public ImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ImageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
    private void initViews(Context context) {
        // The null check keeps a repeated call from adding a second copy of the layout.
        if(imageView == null) {
            LayoutInflater.from(context).inflate(LayoutIds.imageFrame, this);
            imageView = findViewById(ResourceIds.frameImg);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // Cached after the first call, so later calls return the same object.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("img", 0, imageView)
                    .build();
        }
        return viewElements;
    }
}
