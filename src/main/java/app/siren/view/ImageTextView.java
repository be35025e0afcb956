/*
 * Inflates an image next to a text label and exposes itself, the image and the label to the
 * elements framework. Every constructor calls init to inflate and cache the two children, and
 * getViewElements builds the annotation set once on first use.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class ImageTextView extends ConstraintLayout implements AnnotatedViewSource
{
    private ImageView image;
    private TextView textLabel;
    private AbstractViewElements elements;


    public ImageTextView(Context context)
    {
        super(context);
        this.init(context);
    }

    public ImageTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init(context);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleRes);
        this.init(context);
    }


    /**
     * No null guard here: the layout is inflated on each call, which happens once per instance
     * from its constructor.
     */
    private void init(Context context)
    {
        LayoutInflater.from(context).inflate(AppRes.LayoutIds.imageTextView, this);
        this.image = (ImageView) findViewById(AppRes.ResourceIds.imageTextImage);
        this.textLabel = (TextView) findViewById(AppRes.ResourceIds.imageTextLabel);
    }

    @Override
    public ElementQuery getViewElements()
    {
        if (this.elements == null)
        {
            // All three entries, including the outer view, are paired with VISIBLE. The result is
            // cached in elements for later calls.
            this.elements = ViewElementsBuilderBase.builder()
                // outer pane
                .addAnnotation("this", View.VISIBLE, this)
                .addAnnotation("this.img", View.VISIBLE, this.image)
                .addAnnotation("this.textLabel", View.VISIBLE, this.textLabel)
                .build();
        }

        return this.elements;
    }

}
