/*
 * Builds a cart summary panel with product count and amount labels, a continue-shopping button, a
 * transform-list button and a delete image. It also exposes them to the elements framework under
 * named expressions. Each constructor pads the view, inflates the layout into it and caches the
 * children through initViews. getViewElements builds its description from those cached fields only
 * once and then reuses it, so the fields must already be set when it is first called.
 */
package app.widget.guide;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.AnnotatedViewSource;
import app.elements.ViewElementsSource;
import app.resources.DimenResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CartSummaryView extends RelativeLayout implements AnnotatedViewSource  {
    private TextView productsNumberLabel;
    private TextView productsAmountLabel;
    private LinearLayout continueShoppingButton;
    private TextView continueShoppingLabel;
    private ImageView continueShoppingImage;
    private TextView amountLabel;
    private LinearLayout transformListButton;
    private TextView transformListLabel;
    private ImageView transformListImage;
    private ImageView deleteImage;

    private AbstractViewElements viewElements;

    public CartSummaryView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
       // A null productsNumberLabel marks the view as not yet inflated. This keeps the padding and
       // inflation from being applied twice.
       if (productsNumberLabel == null) {
            // The padding is set on this container before inflation, with no top padding. For
            // example, if the dimension resolves to 16 px, the padding is left 16, top 0, right 16
            // and bottom 16.
            final int padding = getResources().getDimensionPixelSize(DimenResources.cartSummaryPadding);
            setPadding(padding, 0, padding, padding);

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            layoutInflater.inflate(LayoutIds.cartSummaryView, this);

            continueShoppingButton = (LinearLayout) findViewById(ResourceIds.continueShoppingButton);
            continueShoppingLabel = (TextView) findViewById(ResourceIds.continueShoppingLabel);
            continueShoppingImage = (ImageView) findViewById(ResourceIds.continueShoppingImage);

            productsNumberLabel = (TextView) findViewById(ResourceIds.productsNumberLabel);
            productsAmountLabel = (TextView) findViewById(ResourceIds.productsAmountLabel);
            amountLabel = (TextView) findViewById(ResourceIds.amountLabel);

            transformListLabel = (TextView) findViewById(ResourceIds.transformListLabel);
            transformListImage = (ImageView) findViewById(ResourceIds.transformListImage);
            transformListButton = (LinearLayout) findViewById(ResourceIds.transformListButton);

            deleteImage = (ImageView) findViewById(ResourceIds.cartDeleteButton);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // The description is created on the first call and cached, so changes to the child fields
        // after that are not seen.
        if(viewElements == null) {
            // The root view is annotated as "this" so that the panel as a whole can be addressed.
            // The continue-shopping entries fall back to GONE and give up their space. The
            // transform-list entries fall back to INVISIBLE and keep their space. The count,
            // amount and delete entries fall back to VISIBLE. Only the two button images set
            // noLoadingPlaceholder; the delete image sets only fitImageHeight.
            AbstractViewElements.ViewElementsBuilderBase builder = AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("this", View.VISIBLE, this)
                .addAnnotation("continueShoppingButton", View.GONE, continueShoppingButton)
                .addAnnotation("continueShoppingLabel", View.GONE, continueShoppingLabel)
                .add(AbstractViewAnnotation.Builder.builder()
                        .putData("fitImageHeight", "")
                        .putData("noLoadingPlaceholder", "")
                        .setOnlineExpression("continueShoppingImg")
                        .setOnlineFallbackVisibility(View.GONE)
                        .setView(continueShoppingImage)
                        .build())
                .addAnnotation("productsNumberLabel", View.VISIBLE, productsNumberLabel)
                .addAnnotation("productsAmountLabel", View.VISIBLE, productsAmountLabel)
                .addAnnotation("amountLabel", View.VISIBLE, amountLabel)
                .addAnnotation("transformListButton", View.INVISIBLE, transformListButton)
                .addAnnotation("transformListLabel", View.INVISIBLE, transformListLabel)
                .add(AbstractViewAnnotation.Builder.builder()
                        .putData("fitImageHeight", "")
                        .putData("noLoadingPlaceholder", "")
                        .setOnlineExpression("transformListImg")
                        .setOnlineFallbackVisibility(View.INVISIBLE)
                        .setView(transformListImage)
                        .build())
                .add(AbstractViewAnnotation.Builder.builder()
                        .putData("fitImageHeight", "")
                        .setOnlineExpression("deleteButton")
                        .setOnlineFallbackVisibility(View.VISIBLE)
                        .setView(deleteImage)
                        .build());

            // The built result replaces the null sentinel, so later calls skip the builder
            // entirely.
            viewElements = builder.build();
        }

        return viewElements;
    }

    public CartSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CartSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public CartSummaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
