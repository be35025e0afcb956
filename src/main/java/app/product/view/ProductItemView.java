/*
 * Product row with an image pager, labels, lists and a quantity stepper; it exposes its children
 * by name and reports quantity edits to one TextChangeListener. Construction inflates the layout,
 * links the pager to its circle indicator and installs a TextWatcher on the quantity field.
 * Quantity changes reach the listener from typing, from setQuantity and from the minus and plus
 * buttons. The buttons respond only after setOnTextChangeListener has been called. The nested
 * ProductItemBinding registers bindings for the row's lists, its quantity field, its trolley
 * button and the row class itself.
 */
package app.product.view;

import app.resources.R;
import app.siren.binding4.TextViewBinding;
import app.elements.AbstractViewElements;
import app.elements.AbstractViewElements.ViewElementsBuilderBase;
import app.elements.ViewElementsSource;
import app.databinding2.BindingGroup;
import app.siren.layout.SirenPagedLinearDelegate;
import app.location.TextChangeListener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemProductDataBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemInterestingProductDataBinding;

import ecommerce.productview.FamilySelectable;
import ecommerce.productview.QuantityChangeListener;
import ecommerce.productview.TextChangeListenerHolder;

import static app.elements.AbstractViewAnnotation.Builder.builder;
import static java.util.Collections.singletonMap;

public class ProductItemView extends RelativeLayout implements ViewElementsSource, FamilySelectable, TextChangeListenerHolder, QuantityChangeListener {

    private AbstractViewElements viewElements;

    private ImageView minusButton;
    private ImageView plusButton;
    private EditText quantityEditText;
    private TextView familyLabel;
    /**
     * Receiver of quantity strings; it stays null until setOnTextChangeListener is called, and
     * notifyQuantityChanged skips the call while it is null.
     */
    private TextChangeListener quantityListener;

    public ProductItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Guarded on quantityEditText so that the layout is inflated into this view only once. The
     * pager and the CircleIndicator both come from the same inflated layout, and the pager is
     * given the indicator here.
     */
    private void initViews(Context context) {
        if (quantityEditText == null) {
            LayoutInflater.from(context).inflate(R.layout.view_product_item, this);
            ((AutoScrollViewPagerWithIndicator) findViewById(R.id.product_images_pager)).setIndicator((CircleIndicator) findViewById(R.id.product_images_indicator));
            this.familyLabel = findViewById(R.id.product_family_label);
            minusButton = findViewById(R.id.quantity_minus_button);
            plusButton = findViewById(R.id.quantity_plus_button);
            quantityEditText = (EditText) findViewById(R.id.quantity_edit_text);
            // Every edit, whether typed or set through setText, ends in afterTextChanged and
            // forwards the whole text to the listener; the other two callbacks are left empty.
            quantityEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    notifyQuantityChanged(s.toString());
                }
            });
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // Created on the first call and cached. Each integer matches an Android View visibility
        // constant: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE. Names with the quantityView.
        // prefix group the minus button, the field and the plus button. Image buttons go in as
        // annotations carrying a fitImageHeight parameter with an empty value. Most views are
        // looked up here with findViewById; the four held in fields are used directly.
        if (viewElements == null) {
            viewElements = ViewElementsBuilderBase.builder()
                    .addElement("productImagesList", 0, findViewById(R.id.product_images_pager))

                    .addElement("productPropertiesList", 8, findViewById(R.id.product_properties_list))
                    .addElement("addToShoppingList", 4, findViewById(R.id.add_to_shopping_list))
                    .addElement("titleLabel", 0, findViewById(R.id.product_title_label))
                    .addElement("globalPriceLabel", 0, findViewById(R.id.product_global_price_label))
                    .addElement("familyLabel", 8, familyLabel)
                    .addElement("familyLabelImg", 8, findViewById(R.id.product_family_label_img))
                    .addElement("productConstraintList", 8, findViewById(R.id.product_constraint_list))
                    .addElement("productPromoList", 8, findViewById(R.id.product_promo_list))
                    .addElement("originLabel", 8, findViewById(R.id.product_origin_label))
                    .addElement("multiOriginLabel", 8, findViewById(R.id.product_multi_origin_label))
                    .addAnnotation(builder()
                            .parameters(singletonMap("fitImageHeight", ""))
                            .name("quantityView.minusButton")
                            .visibility(4)
                            .view(minusButton)
                            .build())
                    .addElement("quantityView.quantity", 4, quantityEditText)
                    .addAnnotation(builder()
                            .parameters(singletonMap("fitImageHeight", ""))
                            .name("quantityView.plusButton")
                            .visibility(4)
                            .view(plusButton)
                            .build())

                    .addElement("priceLabel", 4, findViewById(R.id.product_price_label))
                    .addElement("discountPriceLabel", 4, findViewById(R.id.product_discount_price_label))
                    .addElement("line", 8, findViewById(R.id.product_line))
                    .addAnnotation(builder()
                            .parameters(singletonMap("fitImageHeight", ""))
                            .name("substituteInShoppingList")
                            .visibility(8)
                            .view(findViewById(R.id.substitute_in_shopping_list))
                            .build())
                    .addAnnotation(builder()
                            .parameters(singletonMap("fitImageHeight", ""))
                            .name("addToTrolley")
                            .visibility(4)
                            .view(findViewById(R.id.add_to_trolley))
                            .build())
                    .addElement("alternateProductsSwitch", 8, findViewById(R.id.alternate_products_switch))
                    .addElement("alternateProductsLabel", 8, findViewById(R.id.alternate_products_label))
                    .build();
        }
        return viewElements;
    }

    @Override
    public void setFamilySelectionClickListener(OnClickListener listener) {
        // Relies on initViews having found familyLabel; setting a new listener replaces any
        // earlier one on the label.
        familyLabel.setOnClickListener(listener);
    }

    public void setFamilySelectionText(CharSequence text) {
        // A null text becomes an empty string, which clears the label instead of passing null to
        // setText.
        if (text == null) {
            text = "";
        }
        familyLabel.setText(text);
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener listener) {

        // Stores the listener and only then wires the minus and plus buttons, so before this call
        // the buttons change nothing. Calling it again replaces the listener while the button
        // handlers keep calling the same private methods.
        this.quantityListener = listener;
        minusButton.setOnClickListener(view -> decrementQuantity());
        plusButton.setOnClickListener(view -> incrementQuantity());

    }

    private void decrementQuantity() {
        // Parsed with 1 as the second argument, and the value drops only when it is at least 2, so
        // this button never lowers it below 1. "3" becomes "2", "1" stays "1" and "0" stays "0",
        // but the text is rewritten in every case.
        int quantity = ParseUtils.parseInt(quantityEditText.getText().toString(), 1);
        if (quantity >= 2) {
            quantity--;
        }
        String quantityString = Integer.toString(quantity);

        // setText fires the TextWatcher, which already sends quantityString to the listener; the
        // explicit call after it sends the same string again, so each press reaches the listener
        // twice.
        quantityEditText.setText(quantityString);

        notifyQuantityChanged(quantityString);
    }

    private void incrementQuantity() {
        // Parsed with 0 as the second argument and then raised by one with no upper limit. "4"
        // becomes "5", while "2147483647" wraps to "-2147483648".
        int quantity = ParseUtils.parseInt(quantityEditText.getText().toString(), 0);
        quantity++;
        String quantityString = Integer.toString(quantity);

        quantityEditText.setText(quantityString);

        notifyQuantityChanged(quantityString);

    }

    protected void notifyQuantityChanged(String quantityString) {
        // The field is read once into a local variable, so the null check and the call use the
        // same listener.
        TextChangeListener tcl = quantityListener;
        if (tcl != null) {
            tcl.onTextChanged(quantityString);
        }
    }

    /**
     * This row has no purchase-button label to show or hide; the stepper alone shows the quantity.
     */
    @Override
    public void onDecrement() {
    }

    @Override
    public void onIncrement() {
    }

    @Override
    public void setQuantity(CharSequence text) {
        // setText fires the TextWatcher, so the new text also reaches the quantity listener, if
        // one is set, without a separate notify call.
        quantityEditText.setText(text);

    }


    /**
     * Registers bindings by view id or by view class. One SirenPagedLinearDelegate instance is
     * shared by the properties, constraint and promo lists. The quantity field, the trolley button
     * and the ProductItemView class each get their own new binding object.
     */
    public static class ProductItemBinding extends BindingGroup {
        public ProductItemBinding() {

            SirenPagedLinearDelegate siren = new SirenPagedLinearDelegate(true);
            createBinding(siren).forViewId(R.id.product_properties_list);
            createBinding(siren).forViewId(R.id.product_constraint_list);
            createBinding(siren).forViewId(R.id.product_promo_list);

            createBinding(new TextViewBinding()).forViewId(R.id.quantity_edit_text);

            createBinding(new ItemInterestingProductDataBinding()).forViewId(R.id.add_to_trolley);

            createBinding(new ItemProductDataBinding<ProductItemView>()).forViewClass(ProductItemView.class);
        }
    }

}
