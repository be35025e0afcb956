/*
 * Compound view that inflates a title, content and image layout into itself and exposes those
 * parts as annotated elements. Each of its three constructors calls initViews, which inflates the
 * layout under this view and looks up the two text views and the image. getViewElements then
 * builds an element query naming the view itself, the title, the content and the image, each with
 * a visibility value. It builds this query on the first call and returns the same instance
 * afterwards.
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

public class LabeledImageView extends RelativeLayout implements AnnotatedViewSource {
    private TextView titleView;
    private TextView contentView;
    private ImageView imageView;
    private AbstractViewElements elements;

    public LabeledImageView(Context context) {
        super(context);
        initViews();
    }

    public LabeledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LabeledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated layout as a child, so the lookups below
        // search it.
        LayoutInflater.from(getContext()).inflate(LayoutIds.labeledImage, this);
        titleView   = (TextView) findViewById(ResourceIds.labeledImageTitle);
        contentView = (TextView) findViewById(ResourceIds.labeledImageContent);
        imageView   = (ImageView) findViewById(ResourceIds.labeledImageImage);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The query is built once and cached. The title is registered with View.INVISIBLE, while
        // the view itself, the content and the image use View.VISIBLE.
        if (elements == null) {
            elements = AbstractViewElements.ViewElementsBuilderBase
                    .builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("labelTitle", View.INVISIBLE, titleView)
                    .addAnnotation("labelContent", View.VISIBLE, contentView)
                    .addAnnotation("img", View.VISIBLE, imageView)
                    .build();
        }
        return elements;
    }
}
