/*
 * Inflates a product action layout into this LinearLayout and keeps its title, description, action
 * button, price, old price, divider line, product image and add-to-trolley button. It then exposes
 * them to the elements framework. Constructors call initViews to store the children.
 * getViewElements maps paths directly under "this" to those views and caches the description after
 * its first call.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class ProductActionDetailView extends LinearLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private TextView descriptionLabel;
    private Button actionButton;
    private TextView priceLabel;
    private TextView oldPriceLabel;
    private View line;
    private ImageView productImage;
    private ImageButton trackedAddToTrolleyButton;
    /**
     * Cached element description; null until getViewElements first runs.
     */
    private AbstractViewElements elements;

    public ProductActionDetailView(Context context) {
        super(context);
        initViews();
    }

    public ProductActionDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductActionDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The children are inflated straight into this LinearLayout, so they follow its
        // orientation and no intermediate container is involved.
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.productActionDetailView, this);
        titleLabel = findViewById(AppRes.ResourceIds.productActionTitle);
        productImage = findViewById(AppRes.ResourceIds.productActionImage);
        descriptionLabel = findViewById(AppRes.ResourceIds.productActionDescription);
        actionButton = findViewById(AppRes.ResourceIds.productActionButton);
        oldPriceLabel = findViewById(AppRes.ResourceIds.productActionOldPrice);
        priceLabel = findViewById(AppRes.ResourceIds.productActionPrice);
        trackedAddToTrolleyButton = findViewById(AppRes.ResourceIds.productActionAddToTrolley);
        line = findViewById(AppRes.ResourceIds.productActionLine);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Built once; any later call returns this same description.
        if (elements == null) {
           // Only this and titleLabel start as View.VISIBLE; the other labels, the action button
           // and the line use View.GONE. The product image carries a "centerInside" data key, the
           // path "this.productImg" and fallback 4 (View.INVISIBLE). The add-to-trolley button has
           // two entries: a plain GONE entry and a builder entry with a "fitImageHeight" key and a
           // View.GONE fallback.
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
                            .build())
                    .addAnnotation("this.descriptionLabel", View.GONE, descriptionLabel)
                    .addAnnotation("this.",View.GONE,actionButton)
                    .addAnnotation("this.actionButton", View.GONE, actionButton)
                    .addAnnotation("this.line", View.GONE, line)
                    .addAnnotation("this.oldPriceLabel", View.GONE, oldPriceLabel)
                    .addAnnotation("this.priceLabel", View.GONE, priceLabel)
                    .addAnnotation("this.trackedAddToTrolley", View.GONE, trackedAddToTrolleyButton)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                                    .builder()
                                    .setData(Collections.singletonMap(
                                            "fitImageHeight",
                                            ""
                                    ))
                                    .setOnlineExpression("this.trackedAddToTrolley")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(trackedAddToTrolleyButton)
                                    .build()
                    )
                    .build();
        }
        return elements;
    }
}
