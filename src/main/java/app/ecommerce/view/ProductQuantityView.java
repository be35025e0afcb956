/*
 * Product row with a quantity stepper, made of an editable quantity field between minus and plus
 * images, plus labels, lists and an add-to-trolley control reached through the element set.
 * Tapping plus or minus rewrites the field text and then reports the new string to the registered
 * TextChangeListener. Those click handlers are attached only in setOnTextChangeListener, so the
 * buttons stay unwired until it is called. Most children are looked up by id only when
 * getViewElements first builds its cached set. The nested ProductQuantityBindings maps bindings to
 * child ids and to this view class.
 */
package app.ecommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.location.TextChangeListener;
import app.resources.AppRes;
import app.siren.binding4.TextViewBinding;
import app.siren.layout.SirenPagedLinearDelegate;
import app.ui.bind.QuantityBinding;

import ecommerce.productview.TextChangeListenerHolder;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.ecommerce.util.EditTextForQuantityWithListener;

import java.util.Collections;

public class ProductQuantityView extends RelativeLayout
        implements ViewElementsSource, TextChangeListenerHolder {
    /**
     * Null until the first getViewElements call, then reused.
     */
    private AbstractViewElements viewElements;

    private EditTextForQuantityWithListener quantityEdit;
    private ImageView minusButton;
    private ImageView plusButton;

    /**
     * Set by setOnTextChangeListener and null until then, a case notifyTextChanged tolerates.
     */
    private TextChangeListener textChangeListener;

    public ProductQuantityView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductQuantityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ProductQuantityView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    /**
     * Reads the field, lowers it by one, writes it back and notifies the listener with the same
     * string; for example "5" becomes "4", while "1" or "0" is written back unchanged.
     */
    private void decrementQuantity() {
        final String actQty = quantityEdit.getText().toString();

        // 1 is passed to parseInt as the default; when that default is used, the branch below
        // keeps the value at 1.
        final int actQuantity = ParseUtils.parseInt(actQty, 1);
        final int newQty;
        // quantities below 2 are left unchanged
        if (actQuantity >= 2) {
            newQty = actQuantity - 1;
        } else {
            newQty = actQuantity;
        }
        // The listener receives the string written to the field even when the value did not
        // change.
        final String newQuantity = Integer.toString(newQty);
        quantityEdit.setText(newQuantity);
        notifyTextChanged(newQuantity);
    }

    /**
     * Adds one, writes the result back and notifies the listener; for example "4" becomes "5".
     */
    private void incrementQuantity() {
        final String actQty = quantityEdit.getText().toString();

        // The default here is 0 rather than 1, so when parseInt falls back to it the field becomes
        // "1".
        final int actQuantity = ParseUtils.parseInt(actQty, 0);
        final int newQty = actQuantity + 1;
        final String newQuantity = Integer.toString(newQty);
        quantityEdit.setText(newQuantity);
        notifyTextChanged(newQuantity);
    }

    protected void notifyTextChanged(String text) {
        // Reads the field once into a local so the null check and the call use the same listener.
        final TextChangeListener listener = textChangeListener;
        if (listener != null) {
            listener.onTextChanged(text);
        }
    }

    private void initViews(Context context) {
        // quantityEdit is the inflated marker.
        if (quantityEdit == null) {
            LayoutInflater.from(context).inflate(AppRes.LayoutIds.productQuantityLayout, this);

            quantityEdit = findViewById(AppRes.ResourceIds.productQuantityValue);
            minusButton = findViewById(AppRes.ResourceIds.productQuantityMinus);
            plusButton = findViewById(AppRes.ResourceIds.productQuantityPlus);
        }
    }

    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            // Only the three stepper children come from initViews; the rest are found by id here,
            // once, while the set is built. The stepper keys carry the quantityView. prefix. The
            // lists, the divider and the trolley label default to GONE, and the price labels and
            // stepper parts to INVISIBLE.
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("productImg",
                            View.VISIBLE,
                            findViewById(AppRes.ResourceIds.productQuantityImage))
                    .addAnnotation("productPropertiesList",
                            View.GONE,
                            findViewById(AppRes.ResourceIds.productQuantityProperties))
                    .addAnnotation("removeList",
                            View.INVISIBLE,
                            findViewById(AppRes.ResourceIds.productQuantityRemove))
                    .addAnnotation("titleLabel",
                            View.VISIBLE,
                            findViewById(AppRes.ResourceIds.productQuantityTitle))
                    .addAnnotation("globalPriceLabel",
                            View.VISIBLE,
                            findViewById(AppRes.ResourceIds.productQuantityGlobalPrice))
                    .addAnnotation("productConstraintList",
                            View.GONE,
                            findViewById(AppRes.ResourceIds.productQuantityConstraints))
                    .addAnnotation("productPromoList",
                            View.GONE,
                            findViewById(AppRes.ResourceIds.productQuantityPromos))
                    .addAnnotation("quantityView.minusButton",
                            View.INVISIBLE,
                            minusButton)
                    .addAnnotation("quantityView.quantity",
                            View.INVISIBLE,
                            quantityEdit)
                    .addAnnotation("quantityView.plusButton",
                            View.INVISIBLE,
                            plusButton)
                    .addAnnotation("priceLabel",
                            View.INVISIBLE,
                            findViewById(AppRes.ResourceIds.productQuantityPrice))
                    .addAnnotation("discountPriceLabel",
                            View.INVISIBLE,
                            findViewById(AppRes.ResourceIds.productQuantityDiscountPrice))
                    .addAnnotation("line",
                            View.GONE,
                            findViewById(AppRes.ResourceIds.productQuantityLine))
                    .addAnnotation("trolleyAddedLabel",
                            View.GONE,
                            findViewById(AppRes.ResourceIds.productQuantityTrolleyAdded))
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("addToTrolley")
                            .setOnlineFallbackVisibility(View.INVISIBLE)
                            .setView(findViewById(AppRes.ResourceIds.productQuantityAddToTrolley))
                            .build())
                    .build();
        }
        return viewElements;
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener listener) {
        // Keeps the listener for notifyTextChanged and also hands it to the edit field.
        textChangeListener = listener;
        quantityEdit.setListener(listener);

        // The buttons get their handlers here rather than in initViews, and calling this again
        // replaces them.
        final ProductQuantityView qView = this;
        minusButton.setOnClickListener(view -> qView.decrementQuantity());
        plusButton.setOnClickListener(view -> qView.incrementQuantity());
    }

    @Override
    public void setQuantity(CharSequence value) {
        // Writes the text directly and does not call notifyTextChanged.
        quantityEdit.setText(value);
    }

    /**
     * Declares the bindings for this view's children, each matched either by view id or by view
     * class.
     */
    public static class ProductQuantityBindings extends BindingGroup {

        public ProductQuantityBindings() {
            // One delegate instance is shared by the properties list and the constraints list.
            final SirenPagedLinearDelegate productPropertiesDelegate = new SirenPagedLinearDelegate(true);

            createBinding(productPropertiesDelegate).forViewId(AppRes.ResourceIds.productQuantityProperties);

            createBinding(productPropertiesDelegate).forViewId(AppRes.ResourceIds.productQuantityConstraints);

            // The promo list gets its own delegate, built with different constructor arguments.
            final SirenPagedLinearDelegate productPromoListDelegate = new SirenPagedLinearDelegate(false, true);

            createBinding(productPromoListDelegate).forViewId(AppRes.ResourceIds.productQuantityPromos);

            // The quantity field gets a plain text binding matched by id, while QuantityBinding is
            // matched against the ProductQuantityView class as a whole.
            createBinding(new TextViewBinding())
                    .forViewId(AppRes.ResourceIds.productQuantityValue);
            createBinding(new QuantityBinding())
                    .forViewClass(ProductQuantityView.class);
        }

    }
}
