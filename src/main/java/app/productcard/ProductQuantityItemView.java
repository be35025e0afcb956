/*
 * Shows a product row with a quantity stepper, a family selector and a purchase button.
 * Construction inflates the layout, looks up every child and attaches a TextWatcher to the
 * quantity label; getViewElements later packs these views into a cached annotation list. The
 * watcher and the minus and plus click handlers pass quantity text to notifyTextChanged, which
 * forwards it to the listener set through setOnTextChangeListener. That setter is also what
 * installs the button handlers, so the stepper buttons do nothing until it has been called.
 * onIncrement and onDecrement only toggle the purchase button's label.
 */
package app.productcard;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation.AbstractViewAnnotationBuilder;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource;
import app.elements.ViewElementsSource.ElementQuery;
import app.location.TextChangeListener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemDiscountLabelsBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemProductDataBinding;
import it.galrivex.mobile.ecommerce.ui.widget.productSet.ItemDiscountLabels;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;

import ecommerce.productview.FamilySelectable;
import ecommerce.productview.QuantityChangeListener;
import ecommerce.productview.TextChangeListenerHolder;

import java.util.Collections;

public class ProductQuantityItemView extends ConstraintLayout implements  ViewElementsSource, FamilySelectable, TextChangeListenerHolder, QuantityChangeListener {
    /**
     * Binds ItemProductDataBinding to this class and the discount-label binding to the
     * ItemDiscountLabels class; neither binding is tied to a view id.
     */
    public static class ProductQuantityItemBindings extends BindingGroup {
        public ProductQuantityItemBindings() {
            createBinding(new ItemProductDataBinding<ProductQuantityItemView>())
                    .bindToClass(ProductQuantityItemView.class);
            createBinding(new ItemDiscountLabelsBinding())
                    .bindToClass(ItemDiscountLabels.class);

        }

    }

    /**
     * Cached annotation list; it is null until the first getViewElements call.
     */
    private AbstractViewElements viewElements;



    private ImageView offerIcon;
    private ImageView image;
    private ImageView clockImage;
    private TextView titleLabel;
    private TextView detailLabel;
    private TextView sponsoredLabel;
    private ImageView detailImage1;
    private ImageView detailImage2;
    private ImageView detailImage3;
    private ImageView detailImage4;
    private TextView oldPriceLabel;
    private TextView priceLabel;
    private ImageView discountImage1;
    private ImageView discountImage2;
    private AnimatedPurchaseButton purchaseButton;
    private ItemDiscountLabels discountLabels;
    private View lineView;


    /**
     * The setters below dereference familyLabel, minusButton, plusButton and quantityLabel
     * directly, so the inflated layout must contain those ids for them to work.
     */
    private ViewGroup familyContainer;
    private TextView familyLabel;
    private ImageView familyImage;
    private ViewGroup quantityContainer;
    private TextView quantityLabel;
    private ImageView minusButton;
    private ImageView plusButton;


    public ProductQuantityItemView(Context context) {
        super(context);
        initViews();
    }

    public ProductQuantityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProductQuantityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }



    /**
     * Forwards the text to the registered listener. Until setOnTextChangeListener has stored one,
     * the field is null and the text is dropped.
     */
    protected void notifyTextChanged(String text) {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(text);
        }
    }

    /**
     * Single listener slot; storing a new listener replaces the old one.
     */
    private TextChangeListener textChangeListener;

    @Override
    public ElementQuery getViewElements() {
        // Built on first call and cached. The main image falls back to VISIBLE and every other
        // entry falls back to GONE. The family image carries "noLoadingPlaceholder" where the main
        // image carries "loadingPlaceholder". The family and quantity paths nest under their
        // containers, e.g. "this.quantityContainer.plusButton".
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setData(Collections.singletonMap(
                                            "fitImageWidth", ""))
                                    .setOnlineExpression("this.clockImg")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(
                                            clockImage)
                                    .build())
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .putData("fitImageWidth", "")
                                    .putData("loadingPlaceholder", "")
                                    .setOnlineExpression("this.img")
                                    .setOnlineFallbackVisibility(View.VISIBLE)
                                    .setView(image)
                                    .build())
                    .addAnnotation("this.titleLabel", View.GONE, titleLabel)
                    .addAnnotation("this.detailLabel", View.GONE, detailLabel)
                    .addAnnotation("this.sponsoredLabel", View.GONE, sponsoredLabel)
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setOnlineExpression("this.detailImg1")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(detailImage1)
                                    .build())
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setOnlineExpression("this.detailImg2")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(detailImage2)
                                    .build())
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setOnlineExpression("this.detailImg3")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(detailImage3)
                                    .build())
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setOnlineExpression("this.detailImg4")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(detailImage4)
                                    .build())
                    .addAnnotation("this.oldPriceLabel", View.GONE, oldPriceLabel)
                    .addAnnotation("this.priceLabel", View.GONE, priceLabel)
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                                    .setOnlineExpression("this.discountImg1")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(
                                            discountImage1)
                                    .build())
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                                    .setOnlineExpression("this.discountImg2")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(
                                            discountImage2)
                                    .build())
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                                    .setOnlineExpression("this.offerIcon1")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(
                                            offerIcon)
                                    .build())
                    .addAnnotation("this.animatedPurchaseButton", View.GONE, purchaseButton)
                    .addAnnotation("this.discountLabelsItem", View.GONE, discountLabels)
                    .addAnnotation("this.lineView",View.GONE,lineView)
                    .addAnnotation("this.familyContainer",View.GONE,familyContainer)
                    .addAnnotation("this.familyContainer.familyLabel",View.GONE,familyLabel)
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setData(Collections.singletonMap(
                                            "noLoadingPlaceholder", ""))
                                    .setOnlineExpression("this.familyContainer.familyImg")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(familyImage)
                                    .build()
                    )
                    .addAnnotation("this.quantityContainer",View.GONE,quantityContainer)
                    .addAnnotation("this.quantityContainer.quantity",View.GONE,quantityLabel)
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                                    .setOnlineExpression("this.quantityContainer.minusButton")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(
                                            minusButton)
                                    .build()
                    )
                    .add(
                            AbstractViewAnnotationBuilder.builder()
                                    .setData(Collections.singletonMap(
                                            "fitImageHeight", ""))
                                    .setOnlineExpression("this.quantityContainer.plusButton")
                                    .setOnlineFallbackVisibility(View.GONE)
                                    .setView(
                                            plusButton)
                                    .build()
                    )
                    .build();
        }
        return viewElements;
    }

    private void initViews() {
        // Inflating with this as root attaches the children, so every lookup below searches this
        // view's own subtree.
        LayoutInflater.from((getContext()))
                .inflate(LayoutIds.productQuantityItem, this);

        offerIcon = (ImageView) this.findViewById(ResourceIds.offerIcon1);
        image = (ImageView) this.findViewById(ResourceIds.quantityItemImg);
        clockImage = (ImageView) this.findViewById(ResourceIds.quantityItemClockImg);
        titleLabel = (TextView) this.findViewById(ResourceIds.quantityItemTitleLabel);
        detailLabel = (TextView) this.findViewById(ResourceIds.quantityItemDetailLabel);
        sponsoredLabel = (TextView) this.findViewById(ResourceIds.quantityItemSponsoredLabel);
        detailImage1 = (ImageView) this.findViewById(ResourceIds.quantityItemDetailImg1);
        detailImage2 = (ImageView) this.findViewById(ResourceIds.quantityItemDetailImg2);
        detailImage3 = (ImageView) this.findViewById(ResourceIds.quantityItemDetailImg3);
        detailImage4 = (ImageView) this.findViewById(ResourceIds.quantityItemDetailImg4);
        oldPriceLabel = (TextView) this.findViewById(ResourceIds.quantityItemOldPriceLabel);
        priceLabel = (TextView) this.findViewById(ResourceIds.quantityItemPriceLabel);
        discountImage1 = (ImageView) this.findViewById(ResourceIds.quantityItemDiscountImg1);
        discountImage2 = (ImageView) this.findViewById(ResourceIds.quantityItemDiscountImg2);
        purchaseButton = (AnimatedPurchaseButton) this.findViewById(ResourceIds.quantityItemPurchaseButton);
        discountLabels = (ItemDiscountLabels) this.findViewById(ResourceIds.discountLabelsItem);
        lineView = this.findViewById(ResourceIds.quantityItemLineView);
        familyContainer = this.findViewById(ResourceIds.quantityItemFamilyContainer);
        familyLabel = this.findViewById(ResourceIds.quantityItemFamilyLabel);
        familyImage = this.findViewById(ResourceIds.quantityItemFamilyImg);
        quantityContainer = this.findViewById(ResourceIds.quantityItemQuantityContainer);
        quantityLabel = this.findViewById(ResourceIds.quantityItemQuantity);
        minusButton = this.findViewById(ResourceIds.quantityItemMinusButton);
        plusButton = this.findViewById(ResourceIds.quantityItemPlusButton);

        // The watcher runs after each change to the quantity label, including changes made through
        // setText, and passes the full new text on. Its other two callbacks are left empty.
        quantityLabel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                notifyTextChanged(s.toString());
            }
        });

    }

    @Override
    public void setFamilySelectionClickListener(View.OnClickListener onClickListener) {
        // Only the label receives the click listener, not the family container or image.
        familyLabel.setOnClickListener(onClickListener);
    }

    public void setFamilySelectionText(CharSequence text) {
        // A null text is replaced by an empty string, so the label is cleared rather than handed
        // null.
        if (text == null) {
            text = "";
        }

        familyLabel.setText(text);
    }

    @Override
    public void setQuantity(CharSequence qtyText) {
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        // Replaces the stored listener. Each call also reinstalls both click handlers, and
        // setOnClickListener replaces any earlier handler on those buttons.
        this.textChangeListener = textChangeListener;
        minusButton.setOnClickListener( e -> {
            // Passes 1 as the second argument to ParseUtils.parseInt. Only counts of 2 or more go
            // down, so "3" becomes "2" and "1" stays "1"; from a higher value the minus button
            // never lowers the count below 1.
            int quantity = ParseUtils.parseInt(quantityLabel.getText().toString(),1);
            if (quantity>=2) {
                quantity--;
            }
            String quantityStr = Integer.toString(quantity);
            quantityLabel.setText(quantityStr);
            notifyTextChanged(quantityStr);
        });
        plusButton.setOnClickListener( e -> {
            // Here the second argument is 0 and the parsed count always rises by one, so "4"
            // becomes "5".
            int quantity = ParseUtils.parseInt(quantityLabel.getText().toString(),0);
            quantity++;
            String quantityStr = Integer.toString(quantity);
            quantityLabel.setText(quantityStr);
            notifyTextChanged(quantityStr);
        });
    }

    @Override
    public void onIncrement() {
        // Shows the purchase button's label; onDecrement hides it again.
        purchaseButton.showLabel();
    }

    @Override
    public void onDecrement() {
        purchaseButton.hideLabel();
    }
}
