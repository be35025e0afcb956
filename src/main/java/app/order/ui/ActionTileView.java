/*
 * Inflates an action tile layout into this ConstraintLayout, keeps references to its title,
 * description, button image, line and background views, and publishes them as named elements with
 * default visibilities. Every constructor runs the superclass constructor and then initViews, so
 * the child fields are set before getViewElements can read them. getViewElements builds the
 * element set on its first call and returns that same object on every later call.
 */
package app.order.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class ActionTileView extends ConstraintLayout implements AnnotatedViewSource {

    private TextView titleLabel;
    private TextView descriptionLabel;
    private ImageView buttonImage;
    private View lineView;
    private View bgImage;
    /**
     * Cached element set. It is null until the first getViewElements call and is reused after
     * that.
     */
    private AbstractViewElements viewElements;

    public ActionTileView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Only the constructors call this, each of them once. The null check on titleLabel turns a
     * second call into a no-op instead of inflating the layout into this view again.
     */
    private void initViews(Context context) {
        if (titleLabel == null) {
            // Passing this as the root attaches the inflated children directly to this view, which
            // is why the findViewById calls below find them in its own subtree.
            LayoutInflater.from(context).inflate(LayoutIds.action_tile_view, this);
            titleLabel = findViewById(ResourceIds.action_tile_title_label);
            descriptionLabel = findViewById(ResourceIds.action_tile_description_label);
            buttonImage = findViewById(ResourceIds.action_tile_button_image);
            lineView = findViewById(ResourceIds.action_tile_line);
            bgImage = findViewById(ResourceIds.action_tile_bg_image);
        }
    }

    // Lazily builds the named elements together with their default visibility.
    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // Only the root and the background image start as VISIBLE; title, description and line
            // start as GONE. The button image goes through the full annotation builder instead of
            // addAnnotation. It carries a single-entry data map, an online expression and a GONE
            // fallback visibility, and it is given no name string here.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("titleLabel", View.GONE, titleLabel)
                    .addAnnotation("descriptionLabel", View.GONE, descriptionLabel)
                    .addAnnotation("bgImg", View.VISIBLE, bgImage)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("button")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(buttonImage)
                            .build())
                    .addAnnotation("line", View.GONE, lineView)
                    .build();
        }

        return viewElements;
    }

    public ActionTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ActionTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
