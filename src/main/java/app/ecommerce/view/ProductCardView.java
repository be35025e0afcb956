/*
 * Product card that inflates an image, a remove icon, a title, a total price, an add-to-trolley
 * button and a divider, then exposes them as a keyed element set. The set is built on its first
 * request and cached. The card itself is registered under the key this, so the element query can
 * address the whole card as well as its parts. The add-to-trolley button is the only entry built
 * through the annotation builder, which attaches an online expression and a data map to it.
 */
package app.ecommerce.view;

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

public class ProductCardView extends ConstraintLayout
        implements AnnotatedViewSource {
    /**
     * Null until the first getViewElements call, then reused.
     */
    private AbstractViewElements viewElements;

    private ImageView productImage;
    private ImageView removeImage;
    private TextView globalPriceView;
    private TextView titleView;
    private ImageButton addToTrolleyButton;

    private View divider;

    public ProductCardView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // productImage serves as the already-inflated marker, so a repeated call skips the
        // inflation.
        if (productImage == null) {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.productCardLayout, this);

            productImage = findViewById(AppRes.ResourceIds.productCardImage);
            removeImage = findViewById(AppRes.ResourceIds.productCardRemove);
            globalPriceView = findViewById(AppRes.ResourceIds.productCardGlobalPrice);
            titleView = findViewById(AppRes.ResourceIds.productCardTitle);

            addToTrolleyButton = findViewById(AppRes.ResourceIds.productCardAddToTrolley);

            divider = findViewById(AppRes.ResourceIds.productCardLine);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // The card, image, title and price default to VISIBLE. The remove icon defaults to
            // INVISIBLE, which keeps its space, and the divider to GONE, which takes none.
            // addToTrolley carries fitImageHeight with an empty value in its data map and falls
            // back to INVISIBLE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("this",
                            View.VISIBLE,
                            this)
                    .addAnnotation("productImg",
                            View.VISIBLE,
                            productImage)
                    .addAnnotation("removeList",
                            View.INVISIBLE,
                            removeImage)
                    .addAnnotation("titleLabel",
                            View.VISIBLE,
                            titleView)
                    .addAnnotation("globalPriceLabel",
                            View.VISIBLE,
                            globalPriceView)
                    .addAnnotation("line",
                            View.GONE,
                            divider)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("addToTrolley")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(addToTrolleyButton)
                            .build())
                    .build();
        }
        // Returns the cached set.
        return viewElements;
    }
}
