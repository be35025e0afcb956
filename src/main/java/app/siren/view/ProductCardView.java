/*
 * Builds a product card whose width is a fraction of the screen width, inflates its many child
 * views and exposes them to the elements framework. init first applies layout parameters, then
 * inflates the layout and caches every child by id. getViewElements maps each child to a nested
 * key with a visibility, and the image carries extra data. ProductCardConfig binds an animated
 * purchase-button data binding to the same button id.
 */
package app.siren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.resources.AppRes;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButtonLiveDatabinding;

import java.util.Collections;

public class ProductCardView extends ConstraintLayout implements AnnotatedViewSource
{
    /* --------------------------------------------------------------------------------------------
     *
     *      Graphic elements
     *
     * -------------------------------------------------------------------------------------------- */

    private ConstraintLayout container;
    private ImageView deliveryInfoIcon;
    private ImageView addToCartIcon;
    private ImageView badgeIcon1;
    private ImageView badgeIcon2;
    private TextView titleLabel;
    private ImageView offerIcon1;
    private ImageView offerIcon2;
    private TextView price;
    private ImageView img;
    private AnimatedPurchaseButton purchaseButton;
    private TextView oldPrice;
    /**
     * Cached annotation set, null until getViewElements first runs.
     */
    private AbstractViewElements elements;


    /**
     * init takes no argument and reads the context back through getContext, which the super
     * constructor has already set.
     */
    public ProductCardView(Context context)
    {
        super(context);
        this.init();
    }



    public ProductCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.init();
    }

    public ProductCardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /* --------------------------------------------------------------------------------------------
     *
     *      construction
     *
     * -------------------------------------------------------------------------------------------- */

    private int getScreenSize()
    {
        // Reads the default display's metrics through the window service, so the width is of the
        // whole display rather than of this view's parent.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getContext().getSystemService(  Context.WINDOW_SERVICE );
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Divides the screen width by 2.3 and truncates to an int. A 1080-pixel display gives 1080 /
     * 2.3 ≈ 469.57, so the card is 469 pixels wide, letting a bit over two cards fit side by side.
     */
    private int computeWidth()
    {
        return (int)(this.getScreenSize() / 2.3f);
    }

    /**
     * Layout parameters are applied before inflation. All child lookups need the inflate call to
     * run first, or they return null.
     */
    private void init()
    {
        this.applyLayoutParams();

        LayoutInflater.from(this.getContext()).inflate(AppRes.LayoutIds.productCardView, this);

        this.container = (ConstraintLayout) this.findViewById(AppRes.ResourceIds.container);
        this.deliveryInfoIcon = (ImageView) this.findViewById(AppRes.ResourceIds.deliveryInfoIcon);
        this.addToCartIcon = (ImageView) this.findViewById(AppRes.ResourceIds.addToCartIcon);
        this.badgeIcon1 = (ImageView) this.findViewById(AppRes.ResourceIds.badgeIcon1);
        this.badgeIcon2 = (ImageView) this.findViewById(AppRes.ResourceIds.badgeIcon2);
        this.titleLabel = (TextView) this.findViewById(AppRes.ResourceIds.productTitleLabel);
        this.offerIcon1 = (ImageView) this.findViewById(AppRes.ResourceIds.offerIcon1);
        this.offerIcon2 = (ImageView) this.findViewById(AppRes.ResourceIds.offerIcon2);
        this.price = (TextView) this.findViewById(AppRes.ResourceIds.price);
        this.img = (ImageView) this.findViewById(AppRes.ResourceIds.img);
        this.purchaseButton = (AnimatedPurchaseButton) this.findViewById(AppRes.ResourceIds.purchaseButton);
        this.oldPrice = (TextView) this.findViewById(AppRes.ResourceIds.oldPrice);
    }

    /**
     * LayoutParams here resolves to ConstraintLayout.LayoutParams, since this class extends
     * ConstraintLayout: the computed width and WRAP_CONTENT height.
     */
    private void applyLayoutParams()
    {
        this.setLayoutParams(
            new LayoutParams( this.computeWidth(),ViewGroup.LayoutParams.WRAP_CONTENT)
        );

        // Requests a redraw after the size change.
        this.invalidate();
    }


    @Override
    public ElementQuery getViewElements()
    {
        // Built once and cached, so later calls return the same set.
        if (this.elements == null)
        {
            // The container and most icons are paired with GONE. The title, price, old price and
            // purchase button get INVISIBLE, which keeps their space in the layout. The key
            // addToShoppingListIcon wraps the addToCartIcon field, and the image, unlike the rest,
            // falls back to GONE and carries fitImageHeight data.
            this.elements = ViewElementsBuilderBase.builder()
                .addAnnotation("this", View.VISIBLE, this)
                .addAnnotation("this.container", View.GONE, this.container)

                .addAnnotation("this.container.deliveryInfoIcon", View.GONE, this.deliveryInfoIcon)
                .addAnnotation("this.container.addToShoppingListIcon", View.GONE, this.addToCartIcon)
                .addAnnotation("this.container.badgeIcon1", View.GONE, this.badgeIcon1)
                .addAnnotation("this.container.badgeIcon2", View.GONE, this.badgeIcon2)
                .addAnnotation("this.container.titleLabel", View.INVISIBLE, this.titleLabel)
                .addAnnotation("this.container.offerIcon1", View.GONE, this.offerIcon1)
                .addAnnotation("this.container.offerIcon2", View.GONE, this.offerIcon2)
                .addAnnotation("this.container.price", View.INVISIBLE, this.price)
                .addAnnotation("this.container.oldPrice", View.INVISIBLE, this.oldPrice)
                .addAnnotation("this.container.animatedPurchaseButton", View.INVISIBLE, this.purchaseButton)

                .add(AbstractViewAnnotationBuilder.builder()
                    .setData(Collections.singletonMap("fitImageHeight", ""))
                    .setOnlineExpression("this.container.img")
                    .setOnlineFallbackVisibility(View.GONE)
                    .setView(this.img)
                    .build()
                )

                .build();

        }
        return this.elements;
    }

    /**
     * The binding's target id is purchaseButton, the same id init uses to find the button. Both
     * must change together if the layout id is renamed.
     */
    public static class ProductCardConfig extends BindingGroup
    {
        public ProductCardConfig()
        {
            createBinding(new AnimatedPurchaseButtonLiveDatabinding())
                .setTargetId(AppRes.ResourceIds.purchaseButton);
        }
    }
}
