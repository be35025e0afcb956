/*
 * Constraint layout with title, price, points and thumbnail views inside an inner container, all
 * exposed as keyed elements. The constructors run initViews to inflate the layout and find the
 * container and its four children. getViewElements builds the element set on its first call and
 * caches it.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import it.galrivex.mobile.ecommerce.ui.widget.restyling.DoubleSizeTextView;

import java.util.Collections;

public class ProductSummaryView extends ConstraintLayout implements AnnotatedViewSource {
    private AbstractViewElements elements;

    private ConstraintLayout container;
    private TextView titleView;
    /**
     * The price view is a DoubleSizeTextView, which this class only stores and registers; it calls
     * none of that type's methods.
     */
    private DoubleSizeTextView priceView;
    private TextView pointsView;
    private ImageView thumbView;

    public ProductSummaryView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.product_summary_view, this);
        // The container and its children must be found here, after inflation, because
        // getViewElements captures these fields when it first runs.
        container = findViewById(AppRes.ResourceIds.product_summary_container);
        titleView = findViewById(AppRes.ResourceIds.product_summary_title);
        priceView = findViewById(AppRes.ResourceIds.product_summary_price);
        pointsView = findViewById(AppRes.ResourceIds.product_summary_points);
        thumbView = findViewById(AppRes.ResourceIds.product_summary_thumb);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (elements == null) {
            // The key this maps to the inflated container rather than to this view, so the root
            // entry refers to the inner layout and this view itself is not listed. Every entry
            // uses GONE, including the thumbnail's online fallback.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", View.GONE, container)
                    .addAnnotation("this.title", View.GONE, titleView)
                    .addAnnotation("this.price", View.GONE, priceView)
                    .addAnnotation("this.points", View.GONE, pointsView)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder().setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("this.thumb").setOnlineFallbackVisibility(View.GONE).setView(thumbView).build())
                    .build();
        }

        return elements;
    }

    public ProductSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
