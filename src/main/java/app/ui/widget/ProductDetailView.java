/*
 * Inflates a product detail layout into this ConstraintLayout and keeps its title, description,
 * price, old price, divider line, product image and add-to-trolley button. It exposes them to the
 * elements framework through getViewElements. Every constructor calls initViews to store the
 * children. getViewElements builds the path entries under "this" on its first call and caches
 * them.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class ProductDetailView extends ConstraintLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private TextView descriptionLabel;
    private TextView priceLabel;
    private TextView oldPriceLabel;
    private View line;
    private ImageView productImage;
    private ImageButton trackedAddToTrolleyButton;
    /**
     * Cached element description; null until getViewElements first runs.
     */
    private AbstractViewElements elements;

    public ProductDetailView(Context context) {
        super(context);
        initViews();
    }

    public ProductDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root makes the layout's children direct children of this
        // ConstraintLayout.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.productDetailView, this);
        titleLabel = findViewById(AppRes.ResourceIds.productDetailTitle);
        productImage = findViewById(AppRes.ResourceIds.productDetailImage);
        descriptionLabel = findViewById(AppRes.ResourceIds.productDetailDescription);
        oldPriceLabel = findViewById(AppRes.ResourceIds.productDetailOldPrice);
        priceLabel = findViewById(AppRes.ResourceIds.productDetailPrice);
        trackedAddToTrolleyButton = findViewById(AppRes.ResourceIds.productDetailAddToTrolley);
        line = findViewById(AppRes.ResourceIds.productDetailLine);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Only the first call builds the description.
        if (elements == null) {
            // The description label starts as View.INVISIBLE, so it keeps its space, while the
            // price labels, trolley button and line start as View.GONE. The image carries
            // "centerInside" with fallback 4. The trolley button also gets a builder entry with
            // "fitImageHeight" and fallback 4 (View.INVISIBLE).
            elements = AbstractViewElements.ViewElementsBuilderBase.builder().
                    addAnnotation("this", View.VISIBLE, this)
                    .addAnnotation("this.titleLabel", View.VISIBLE, titleLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap(
                                    "centerInside",
                                    ""
                            ))
                            .setOnlineExpression("this.productImg")
                            .setOnlineFallbackVisibility(4)
                            .setView(productImage)
                            .build()
                    )
                    .addAnnotation("this.descriptionLabel", View.INVISIBLE, descriptionLabel)
                    .addAnnotation("this.oldPriceLabel", View.GONE, oldPriceLabel)
                    .addAnnotation("this.priceLabel", View.GONE, priceLabel)
                    .addAnnotation("this.trackedAddToTrolley", View.GONE, trackedAddToTrolleyButton)
                    .addAnnotation("this.line", View.GONE, line)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap(
                                    "fitImageHeight",
                                    ""
                            ))
                            .setOnlineExpression("this.trackedAddToTrolley")
                            .setOnlineFallbackVisibility(4)
                            .setView(trackedAddToTrolleyButton)
                            .build())
                    .build();
        }
        return elements;
    }
}
