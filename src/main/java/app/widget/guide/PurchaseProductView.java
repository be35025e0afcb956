/*
 * Builds a product card with a title, price, old price, image and animated purchase button. Its
 * width is fixed to a share of the screen width. A nested binding group binds the purchase
 * button's text. Every constructor runs initViews, which sets the background and layout params,
 * inflates the layout and caches the children. getViewElements builds its description from those
 * cached fields on the first call and reuses it afterwards.
 */
package app.widget.guide;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DrawableResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButtonTextDatabinding;

import java.util.Collections;

public class PurchaseProductView extends ConstraintLayout implements AnnotatedViewSource {
    /**
     * A single text binding is registered, matched by the animated purchase button's view id.
     */
    public static class Bindings extends BindingGroup {
        public Bindings() {
            createBinding(new AnimatedPurchaseButtonTextDatabinding())
                .forViewId(ResourceIds.animatedPurchaseButton);
        }
    }

    private TextView titleLabel;
    private TextView price;
    private TextView oldPrice;
    private ImageView image;
    private AnimatedPurchaseButton purchaseButton;
    private AbstractViewElements viewElements;

    public PurchaseProductView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Unlike the other row views, this has no already-inflated guard, so each call would inflate
     * the layout again.
     */
    private void initViews() {
        setBackgroundResource(DrawableResources.purchaseProductBackground);
        updateLayout();

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(LayoutIds.purchaseProductView, this);

        titleLabel = (TextView) findViewById(ResourceIds.purchaseProductTitle);

        price = (TextView) findViewById(ResourceIds.purchaseProductPrice);

        image = (ImageView) findViewById(ResourceIds.purchaseProductImage);

        purchaseButton = (AnimatedPurchaseButton) findViewById(ResourceIds.animatedPurchaseButton);

        oldPrice = (TextView) findViewById(ResourceIds.purchaseProductOldPrice);
    }

    /**
     * This reads the width in pixels of the window manager's default display, not the width of the
     * parent view.
     */
    private int getScreenSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * The width is divided by 2.3 and truncated toward zero. For example, a screen 1080 px wide
     * gives 1080 / 2.3 ≈ 469.57, so the card is 469 px wide.
     */
    private int computePreferredWidth() {
        return (int)((float) getScreenSize() / 2.3f);
    }

    /**
     * This replaces the view's layout params with the computed width and a height that wraps the
     * content, then requests a redraw.
     */
    private void updateLayout() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(computePreferredWidth(), ConstraintLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        invalidate();
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The description is created on the first call and kept. The root stays VISIBLE, the text
        // fields and the button fall back to INVISIBLE, and the image falls back to GONE.
        if (viewElements == null) {
            AbstractViewElements.ViewElementsBuilderBase builder = AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this", View.VISIBLE, this)
                .addAnnotation("titleLabel", View.INVISIBLE, titleLabel)
                .addAnnotation("price", View.INVISIBLE, price)
                .addAnnotation("oldPrice", View.INVISIBLE, oldPrice)
                .addAnnotation("animatedPurchaseButton", View.INVISIBLE, purchaseButton)
                .add(AbstractViewAnnotation.Builder.builder()
                    .setData(Collections.singletonMap("fitImageHeight", ""))
                    .setOnlineExpression("img")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(image)
                    .build())
            ;
            viewElements = builder.build();
        }

        return viewElements;
    }

    public PurchaseProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PurchaseProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public PurchaseProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
