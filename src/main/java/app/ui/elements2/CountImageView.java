/*
 * Inflates a count label and an image into this FrameLayout, where children stack over one
 * another, so the label overlays the image. On first request it builds an element list naming the
 * frame "this", the label "this.count" and the image "this.img", then returns the same cached list
 * on every later call.
 */
package app.ui.elements2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

/**
 * Allows an image to be grouped with an overlay count label.
 * <p>
 * The count label is invisible when no count is available.
 */
public class CountImageView extends FrameLayout implements AnnotatedViewSource {

    private TextView countLabel;
    private ImageView imageView;
    private AbstractViewElements elements;

    public CountImageView(Context context) {
        super(context);
        initViews(context);
    }

    public CountImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CountImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(LayoutIds.countImageView, this);
        countLabel = (TextView)findViewById(ResourceIds.countImageCount);
        imageView = (ImageView)findViewById(ResourceIds.countImageImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // CountImageView.this is simply this here, since the builder call is not inside an
            // inner class.
            elements = AbstractViewElements
                    .ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", View.VISIBLE, CountImageView.this)
                    .addAnnotation("this.count", View.INVISIBLE, countLabel)
                    .addAnnotation("this.img", View.VISIBLE, imageView)
                    .build();
        }
        return elements;
    }
}
