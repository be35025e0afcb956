/*
 * Constraint layout that inflates a discount layout holding a title, two amount labels and a line
 * view, and publishes them as keyed elements under this. The constructors fill the fields through
 * initViews, and getViewElements then builds the element set once and caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class DiscountView extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * Cached element set; it is null until the first getViewElements call.
     */
    private AbstractViewElements elements;

    private TextView titleLabel;
    private TextView discountLabel;
    private TextView discountTotalLabel;
    private View lineView;

    public DiscountView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The children must be attached here, before the lookups below, because findViewById
        // returns null for an id that is not under this view.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.discount_view, this);
        discountLabel = findViewById(AppRes.ResourceIds.discount_label);
        discountTotalLabel = findViewById(AppRes.ResourceIds.discount_total_label);
        titleLabel = findViewById(AppRes.ResourceIds.discount_title);
        lineView = findViewById(AppRes.ResourceIds.discount_line);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The root is registered with VISIBLE and all four children with GONE, and each child
            // is keyed by this. plus its field name.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.discountLabel", View.GONE, discountLabel)
                    .addAnnotation("this.discountTotalLabel", View.GONE, discountTotalLabel)
                    .addAnnotation("this.lineView", View.GONE, lineView)
                    .build();
        }

        return elements;
    }

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
