/*
 * Product card that inflates its layout once, keeps references to its child views and exposes them
 * to a binding layer through getViewElements, where each view is keyed by a "this." path with a
 * default visibility. The quantity stepper and family label are wired from outside:
 * setOnTextChangeListener gives the minus and plus buttons their click handlers and the listener
 * each step reports to, so until it is called this class sets no handlers on them.
 * ProductCardConfig registers the bindings that target the quantity field and this view class.
 */
package app.productcard;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.location.TextChangeListener;
import app.siren.binding4.EditTextRenderer;
import app.ui.bind.QuantityBinding;

import ecommerce.productview.FamilySelectable;
import ecommerce.productview.TextChangeListenerHolder;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.ecommerce.ui.widget.productSet.ItemDiscountLabels;
import it.galrivex.mobile.ecommerce.util.EditTextForQuantityWithListener;

import java.util.Collections;

/**
 * Card prodotto con controlli per la quantità e selezione della famiglia.
 */
public class ProductCardView extends ConstraintLayout implements ViewElementsSource, TextChangeListenerHolder, FamilySelectable {

    /**
     * Built on the first getViewElements call and reused after that.
     */
    private AbstractViewElements viewElements;
    private ImageView addToTrolleyButton;
    private ImageView clockImage;
    private ViewGroup familyContainer;
    private TextView familyLabel;
    private ImageView familyImage;
    private ImageView offerIcon;
    private ItemDiscountLabels discountLabels;
    private ImageView productImage;
    private TextView titleLabel;
    private TextView detailLabel;
    private TextView sponsoredLabel;
    private ImageView detailImage1;
    private ImageView detailImage2;
    private ImageView detailImage3;
    private ImageView detailImage4;
    private ImageView detailImage5;
    private ImageView discountImage1;
    private ImageView discountImage2;
    private TextView oldPriceLabel;
    private TextView priceLabel;
    private ViewGroup quantityContainer;
    private EditTextForQuantityWithListener quantityInput;
    private TextView trolleyAddedLabel;
    private ImageView minusButton;
    private ImageView plusButton;
    /**
     * Stays null until setOnTextChangeListener runs; notifyTextChanged skips the call while it is
     * null.
     */
    private TextChangeListener textChangeListener;
    private View line;

    public ProductCardView(Context context) {
        super(context);
        // Every constructor ends in initViews, so the child view fields are set before any caller
        // can use the card.
        initViews();
    }

    private void decrementQuantity() {
        // Example: "5" becomes "4" while "1" is written back as "1", so this button never lowers
        // the count below 1.
        int value = ParseUtils.parseInt(quantityInput.getText().toString(), 1);
        final String valStr;
        if (value >= 2) {
            valStr = Integer.toString(value - 1);
            quantityInput.setText(valStr);
        } else {
            valStr = Integer.toString(value);
            quantityInput.setText(valStr);
        }
        // The listener is notified even when the value did not change; tapping minus at 1 still
        // reports "1".
        notifyTextChanged(valStr);
    }

    private void incrementQuantity() {
        // Here 0 is passed where decrementQuantity passes 1. Example: "4" becomes "5"; no upper
        // bound is checked.
        int value = ParseUtils.parseInt(quantityInput.getText().toString(), 0);
        String result = Integer.toString(value + 1);
        // The text is set first and the same string is reported after, so the listener sees the
        // value now shown.
        quantityInput.setText(result);
        notifyTextChanged(result);
    }

    private void initViews() {
        // quantityInput is assigned during inflation, so testing it makes a second call a no-op
        // and the layout is never inflated twice into this view.
        if (quantityInput == null) {
            // Passing this as root attaches the inflated views directly as children of this card.
            LayoutInflater.from(getContext()).inflate(LayoutIds.productCardView, this);

            // These fields must be set here because getViewElements and the setters read them.
            clockImage = findViewById(ResourceIds.clockImg);
            productImage = findViewById(ResourceIds.productImg);
            titleLabel = findViewById(ResourceIds.titleLabel);
            detailLabel = findViewById(ResourceIds.detailLabel);
            sponsoredLabel = findViewById(ResourceIds.sponsoredLabel);
            detailImage1 = findViewById(ResourceIds.detailImg1);
            detailImage2 = findViewById(ResourceIds.detailImg2);
            detailImage3 = findViewById(ResourceIds.detailImg3);
            detailImage4 = findViewById(ResourceIds.detailImg4);
            detailImage5 = findViewById(ResourceIds.detailImg5);
            discountImage1 = findViewById(ResourceIds.discountImg1);
            discountImage2 = findViewById(ResourceIds.discountImg2);
            oldPriceLabel = findViewById(ResourceIds.oldPriceLabel);
            priceLabel = findViewById(ResourceIds.priceLabel);
            quantityContainer = findViewById(ResourceIds.quantityContainer);
            quantityInput = findViewById(ResourceIds.quantity);
            minusButton = findViewById(ResourceIds.minusButton);
            plusButton = findViewById(ResourceIds.plusButton);
            addToTrolleyButton = findViewById(ResourceIds.addToTrolley);
            trolleyAddedLabel = findViewById(ResourceIds.trolleyAddedLabel);
            familyContainer = findViewById(ResourceIds.familyContainer);
            familyLabel = findViewById(ResourceIds.familyLabel);
            familyImage = findViewById(ResourceIds.familyImg);
            offerIcon = findViewById(ResourceIds.offerIcon1);
            discountLabels = findViewById(ResourceIds.discountLabelsItem);
            line = findViewById(ResourceIds.line);

        }
    }

    public EditTextForQuantityWithListener getQuantityTxt() {
        // Gives callers direct access to the quantity field; text set through it does not go
        // through notifyTextChanged.
        return quantityInput;
    }

    /**
     * Maps each binding path to a view and its default visibility.
     * Prices and the line default to INVISIBLE, so they keep their space in the layout. This must
     * run after initViews, because the views captured here are the ones present on the first call.
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        // Paths mirror the layout nesting, e.g. this.quantityContainer.minusButton for the button
        // inside the quantity container; entries built with addAnnotation can also carry named
        // attributes, while the short addView form takes only a path, a visibility and a view.
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .attributes(Collections.singletonMap("fitImageWidth", ""))
                            .path("this.clockImg").defaultVisibility(GONE).view(clockImage).build())
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .attribute("fitImageWidth", "")
                            .attribute("loadingPlaceholder", "")
                            .path("this.productImg").defaultVisibility(VISIBLE).view(productImage).build())
                    .addView("this.titleLabel", 8, titleLabel)
                    .addView("this.detailLabel", 8, detailLabel)
                    .addView("this.sponsoredLabel", 8, sponsoredLabel)
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .path("this.detailImg1").defaultVisibility(GONE).view(detailImage1).build())
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .path("this.detailImg2").defaultVisibility(GONE).view(detailImage2).build())
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .path("this.detailImg3").defaultVisibility(GONE).view(detailImage3).build())
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .path("this.detailImg4").defaultVisibility(GONE).view(detailImage4).build())
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .path("this.detailImg5").defaultVisibility(GONE).view(detailImage5).build())
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .path("this.discountImg1").defaultVisibility(GONE).view(discountImage1).build())
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .path("this.discountImg2").defaultVisibility(GONE).view(discountImage2).build())
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .attributes(Collections.singletonMap("fitImageHeight", ""))
                            .path("this.addToTrolley").defaultVisibility(GONE).view(addToTrolleyButton).build())
                    .addView("this.trolleyAddedLabel", 8, trolleyAddedLabel)
                    .addView("this.quantityContainer", 8, quantityContainer)
                    .addView("this.quantityContainer.quantity", 8, quantityInput)
                    .addAnnotation(
                            AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                    .attributes(Collections.singletonMap("fitImageHeight", ""))
                                    .path("this.quantityContainer.minusButton")
                                    .defaultVisibility(GONE)
                                    .view(minusButton)
                                    .build()
                    )
                    .addAnnotation(
                            AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                                    .attributes(Collections.singletonMap("fitImageHeight", ""))
                                    .path("this.quantityContainer.plusButton")
                                    .defaultVisibility(GONE)
                                    .view(plusButton)
                                    .build()
                    )
                    .addView("this.oldPriceLabel", INVISIBLE, oldPriceLabel)
                    .addView("this.priceLabel", INVISIBLE, priceLabel)
                    .addView("this.line", INVISIBLE, line)
                    .addView("this.familyContainer", 8, familyContainer)
                    .addView("this.familyContainer.familyLabel", 8, familyLabel)
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .attributes(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .path("this.familyContainer.familyImg").defaultVisibility(GONE).view(familyImage).build())
                    .addView("this.discountLabelsItem", 8, discountLabels)
                    .addAnnotation(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .attributes(Collections.singletonMap("fitImageHeight", ""))
                            .path("this.offerIcon1").defaultVisibility(GONE).view(offerIcon).build())
                    .build();
        }
        return viewElements;
    }

    protected void notifyTextChanged(String currentValue) {
        // Does nothing while no listener has been set.
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(currentValue);
        }
    }

    @Override
    public void setFamilySelectionClickListener(View.OnClickListener onClickListener) {
        // The handler goes on the label only, not on familyContainer, so taps elsewhere in the
        // container do not reach it.
        familyLabel.setOnClickListener(onClickListener);
    }

    public void setFamilySelectionText(CharSequence text) {
        // Null is turned into an empty string, so the label shows nothing.
        if (text == null) { text = ""; }
        familyLabel.setText(text);
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener textTextChangeListener) {
        // The same listener serves two routes: the quantity field gets it through setListener, and
        // the plus and minus handlers report to it through notifyTextChanged. Calling again
        // replaces the listener and both click handlers.
        this.textChangeListener = textTextChangeListener;
        quantityInput.setListener(textTextChangeListener);
        // The lambdas call the step methods, which read the field's current text at the moment of
        // the tap.
        minusButton.setOnClickListener(v -> decrementQuantity());
        plusButton.setOnClickListener(v -> incrementQuantity());
    }

    @Override
    public void setQuantity(CharSequence quantity) {
        // Sets the text directly without calling notifyTextChanged.
        quantityInput.setText(quantity);
    }

    /**
     * Binding group for this card: the text renderer is tied to the quantity view id and
     * QuantityBinding to the ProductCardView class.
     */
    public static class ProductCardConfig extends BindingGroup {

        public ProductCardConfig() {
            // This is the view id that initViews looks up for quantityInput.
            createBinding(new EditTextRenderer()).forViewId(ResourceIds.quantity);
            createBinding(new QuantityBinding()).forViewClass(ProductCardView.class);
        }
    }

    public ProductCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same initialization as the one-argument constructor; attrs only reach the superclass.
        initViews();
    }

    public ProductCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
