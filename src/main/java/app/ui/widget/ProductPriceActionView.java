/*
 * Inflates a compact price row with a title, divider line, price label and add-to-trolley button
 * into this LinearLayout. It describes those views to the elements framework. The constructors
 * call initViews to store the children, and getViewElements builds the path entries on first use
 * and caches them.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

public class ProductPriceActionView extends LinearLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private View line;
    private TextView priceLabel;
    private ImageButton trackedAddToTrolleyButton;
    /**
     * Cached element description; null until the first getViewElements call.
     */
    private AbstractViewElements elements;

    public ProductPriceActionView(Context context) {
        super(context);
        initViews();
    }

    public ProductPriceActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductPriceActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.productPriceActionView, this);
        titleLabel = findViewById(AppRes.ResourceIds.productPriceTitle);
        line = findViewById(AppRes.ResourceIds.productPriceLine);
        priceLabel = findViewById(AppRes.ResourceIds.productPriceLabel);
        trackedAddToTrolleyButton = findViewById(AppRes.ResourceIds.productPriceAddToTrolley);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once and then returned unchanged.
        if (elements == null) {
            // Every entry, including this itself, uses 8 (View.GONE), and none uses the builder
            // form with a data map or fallback.
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 8, this)
                    .addAnnotation("this.titleLabel", 8, titleLabel)
                    .addAnnotation("this.priceLabel", 8, priceLabel)
                    .addAnnotation("this.line", 8, line)
                    .addAnnotation("this.trackedAddToTrolley", 8, trackedAddToTrolleyButton)
                    .build();
        }
        return elements;
    }
}
