/*
 * Inflates a product card into this CardView and publishes each part to the element system under
 * this.container paths. The parts are a product image, discount and cart images, title, detail,
 * price and old-price labels, a divider line and a cart area. The constructors inflate the layout
 * and cache every child. getViewElements builds the path table from those fields on its first call
 * and returns that same table afterwards.
 */
package app.ui.views2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.Collections;

import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;

public class ProductCardView extends CardView implements AnnotatedViewSource {

    private CardView container;
    private AbstractViewElements viewElements;
    private TextView priceLabel;
    private TextView detailLabel;
    private ImageView productImg;
    private ImageView cartImg;
    private ImageView discountImg;
    private View cartView;
    private TextView oldPriceLabel;
    private View line;
    private TextView titleLabel;

    public ProductCardView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs once from each constructor. Every lookup follows the inflate, and the casts throw if
     * the layout assigns one of these ids to another view type.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.productCardLayout, this);
        // productContainer is an inner CardView, distinct from this outer card.
        container = (CardView) findViewById(AppRes.ResourceIds.productContainer);
        productImg = (ImageView) findViewById(AppRes.ResourceIds.productImg);
        cartImg = (ImageView) findViewById(AppRes.ResourceIds.cartImg);
        discountImg = (ImageView) findViewById(AppRes.ResourceIds.discountImg);
        line = findViewById(AppRes.ResourceIds.productLine);
        cartView = findViewById(AppRes.ResourceIds.cartView);
        titleLabel = (TextView) findViewById(AppRes.ResourceIds.productTitleLabel);
        oldPriceLabel = (TextView) findViewById(AppRes.ResourceIds.oldPriceLabel);
        priceLabel = (TextView) findViewById(AppRes.ResourceIds.priceLabel);
        detailLabel = (TextView) findViewById(AppRes.ResourceIds.productDetailLabel);
    }

    @Override
    public ElementQuery getViewElements() {
        if (viewElements == null) {
            // The product image is the only entry registered with a fitImageWidth data key; the
            // cart and discount images use fitImageHeight, and all three fall back to View.GONE
            // online. The cart image path nests under this.container.cartView, which is also
            // registered on its own. The root is View.VISIBLE and every other entry is View.GONE.
            viewElements = ViewElementsBuilderBase.builder()
                    .addAnnotation("this",View.VISIBLE,this)
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageWidth",""))
                            .setOnlineExpression("this.container.productImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(productImg).build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.container.cartView.cartImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(cartImg).build())
                    .add(AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight",""))
                            .setOnlineExpression("this.container.discountImg")
                            .setOnlineFallbackVisibility(View.GONE)
                            .setView(discountImg).build())
                    .addAnnotation("this.container",View.GONE, container)
                    .addAnnotation("this.container.line",View.GONE, line)
                    .addAnnotation("this.container.cartView",View.GONE,cartView)
                    .addAnnotation("this.container.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.container.oldPriceLabel", View.GONE, oldPriceLabel)
                    .addAnnotation("this.container.priceLabel", View.GONE, priceLabel)
                    .addAnnotation("this.container.detailLabel", View.GONE, detailLabel).build();
        }
        return viewElements;
    }

    /**
     * XML constructor. It passes attrs to CardView and then inflates the same layout as the other
     * constructors.
     */
    public ProductCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Three-argument form with a default style attribute; otherwise the same as the other
     * constructors.
     */
    public ProductCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
