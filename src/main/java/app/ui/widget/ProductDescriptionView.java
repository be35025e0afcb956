/*
 * Inflates a product description layout into this LinearLayout, keeps its title, image,
 * description and price views, and describes them to the elements framework. Each constructor
 * calls initViews to store the children. getViewElements builds the description from those views
 * on its first call and caches it.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.AppRes;

import java.util.Collections;

public class ProductDescriptionView extends LinearLayout implements AnnotatedViewSource {
    private TextView titleLabel;
    private ImageView image;
    private TextView descriptionLabel;
    private TextView priceLabel;
    /**
     * Cached element description; null until the first getViewElements call.
     */
    private AbstractViewElements elements;

    public ProductDescriptionView(Context context) {
        super(context);
        initViews();
    }

    public ProductDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.productDescriptionView, this);
        titleLabel = findViewById(AppRes.ResourceIds.productDescriptionTitle);
        image = findViewById(AppRes.ResourceIds.productDescriptionImage);
        descriptionLabel = findViewById(AppRes.ResourceIds.productDescriptionText);
        priceLabel = findViewById(AppRes.ResourceIds.productDescriptionPrice);
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The description is created only once and then shared.
        if (elements == null) {
            // Visibility 0 (View.VISIBLE) applies to this and the title, and 8 (View.GONE) to the
            // price and description. The image entry uses the path "this.img", not its field name.
            // It has a "fitImageHeight" data key and fallback 4 (View.INVISIBLE).
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this", 0, this)
                    .addAnnotation("this.titleLabel", 0, titleLabel)
                    .addAnnotation("this.priceLabel", 8, priceLabel)
                    .addAnnotation("this.descriptionLabel", 8, descriptionLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap(
                                    "fitImageHeight",
                                    ""
                            ))
                            .setOnlineExpression("this.img")
                            .setOnlineFallbackVisibility(4)
                            .setView(image)
                            .build()
                    )
                    .build();
        }
        return elements;
    }
}
