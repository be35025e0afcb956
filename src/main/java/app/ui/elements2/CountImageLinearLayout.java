/*
 * Inflates a count label and an image into this LinearLayout and builds an element list on first
 * request, then returns that same list on every later call. The list names the container "this",
 * the label "this.count" and the image "this.img", each with its own visibility.
 */
package app.ui.elements2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;

/**
 * Similar to {@link CountImageView} but with:
 * <p>
 * 1) the base class is a LinearLayout;
 * 2) the count label is removed from the layout when no count is available.
 */
public class CountImageLinearLayout extends LinearLayout implements AnnotatedViewSource {

    private TextView countLabel;
    private ImageView imageView;
    private AbstractViewElements elements;

    public CountImageLinearLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CountImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CountImageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * This four-argument constructor calls the LinearLayout constructor that takes a default style
     * resource, which exists only from API 21.
     */
    public CountImageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Uses the context handed to the constructor, which is the same object getContext() returns
     * once super has run.
     */
    private void initViews(Context context){
        LayoutInflater.from(context).inflate(LayoutIds.countImageLinearLayout, this);
        countLabel = (TextView)findViewById(ResourceIds.countImageLinearCount);
        imageView = (ImageView)findViewById(ResourceIds.countImageLinearImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The list is built once on the first call and cached, so later calls see the same
        // annotations.
        if (elements == null) {
            elements = AbstractViewElements
                    .ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.count", View.GONE, countLabel)
                    .addAnnotation("this.img", View.VISIBLE, imageView)
                    .build();
        }
        return elements;
    }
}
