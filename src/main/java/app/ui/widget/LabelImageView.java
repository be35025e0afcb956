/*
 * Shows a labelled image in a vertical or horizontal LinearLayout and describes it to the element
 * system. Each constructor inflates the layout into the view and caches the container, title and
 * image. getViewElements builds, on first call, a set with the view itself, the title under "this"
 * and the image under "this.img". The image entry carries a "centerInside" data key.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class LabelImageView extends LinearLayout implements AnnotatedViewSource  {


    private TextView labelTitle;
    private ImageView image;
    /**
     * The container is looked up but is not one of the annotated elements.
     */
    private ViewGroup container;

    boolean selected = false;
    private AbstractViewElements viewElements;

    public LabelImageView(Context context) {
        super(context);
        initViews();
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates into this view first, since the following lookups only see attached children.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.labelImageView, this);
        container = findViewById(ResourceIds.labelImageContainer);
        labelTitle = findViewById(ResourceIds.labelImageTitle);
        // Uses the generic itemImage id; the lookup is scoped to this view's own subtree.
        image = findViewById(ResourceIds.itemImage);
    }


    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Cached after the first build, so the set is created once per view.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.labelTitle", View.VISIBLE, labelTitle)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("centerInside", ""))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(View.VISIBLE)
                            .setView(image)
                            .build())
                    .build();
        }
        return viewElements;
    }
}
