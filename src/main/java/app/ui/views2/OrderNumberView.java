/*
 * Builds a horizontal or vertical linear-layout widget by inflating a fixed layout into itself and
 * keeping an image, an order label, a number label and a line view. Each constructor inflates the
 * layout right after the superclass constructor, so the fields are set before getViewElements can
 * be called. getViewElements wraps the four children and the widget itself into keyed entries,
 * builds that list on the first call and then returns the cached copy.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.Collections;

public class OrderNumberView extends LinearLayout implements AnnotatedViewSource {

    /**
     * Null until getViewElements first runs, then holds the shared list for the rest of the
     * widget's life.
     */
    private AbstractViewElements viewElements;

    private ImageView image;
    private TextView orderLabel;
    private TextView numberLabel;
    private View lineView;

    public OrderNumberView(Context context) {
        super(context);
        initViews();
    }

    public OrderNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as root adds the layout's children to this widget, so findViewById
     * searches them. Any id missing from the layout yields a null field.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.order_number_view, this);

        image = findViewById(ResourceIds.order_number_img);
        numberLabel = findViewById(ResourceIds.order_number_number_label);
        orderLabel = findViewById(ResourceIds.order_number_order_label);
        lineView = findViewById(ResourceIds.order_number_line_view);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The image entry carries the fitImageHeight data key, the expression this.img and
            // GONE as its fallback visibility. The two labels and the line are plain entries
            // marked GONE, while the widget's own this entry is VISIBLE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this", VISIBLE, this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(image)
                            .build())
                    .addAnnotation("this.orderLabel", GONE, orderLabel)
                    .addAnnotation("this.numberLabel", GONE, numberLabel)
                    .addAnnotation("this.lineView", GONE, lineView)
                    .build();
        }

        return viewElements;
    }
}
