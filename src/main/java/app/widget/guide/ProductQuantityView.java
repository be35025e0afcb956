/*
 * Builds a product row with title, description, image, price, list and switch children. A quantity
 * field sits between minus and plus buttons, and there is a delete button. It also offers a
 * binding group for its lists, quantity field and trash button. The plus and minus buttons get
 * their click handlers only in setOnTextChangeListener. Those handlers rewrite the quantity text
 * and pass the new string to the listener that was stored there. The element description is built
 * once and looks most children up by id at that moment.
 */
package app.widget.guide;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.siren.layout.SirenPagedLinearDelegate;
import app.location.TextChangeListener;
import ecommerce.productview.TextChangeListenerHolder;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.siren.binding4.TextViewBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.ecommerce.databinding.binding.product.TrashButtonBinding;
import it.galrivex.mobile.ecommerce.util.EditTextForQuantityWithListener;

import java.util.Collections;

public class ProductQuantityView extends RelativeLayout implements ViewElementsSource, TextChangeListenerHolder {
    private EditTextForQuantityWithListener quantityField;
    private ImageView plusButton;
    private ImageView minusButton;
    private TextChangeListener textChangeListener;

    /**
     * One SirenPagedLinearDelegate instance is shared by the three list bindings. The quantity
     * field gets a text binding, and the trash-button binding is matched by view class rather than
     * by view id.
     */
    public static class ProductQuantityBindings extends BindingGroup {
        public ProductQuantityBindings() {
            SirenPagedLinearDelegate dataBinder = new SirenPagedLinearDelegate(true);
            createBinding(dataBinder).forViewId(ResourceIds.productPropertiesList);
            createBinding(dataBinder).forViewId(ResourceIds.productConstraintList);
            createBinding(dataBinder).forViewId(ResourceIds.productPromoList);
            createBinding(new TextViewBinding()).forViewId(ResourceIds.quantityField);
            createBinding(new TrashButtonBinding()).forViewClass(ProductQuantityView.class);
        }
    }

    private AbstractViewElements viewElements;

    public ProductQuantityView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // A null quantityField marks the view as not yet inflated, so the layout is attached and
        // looked up only once.
        if (quantityField == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            layoutInflater.inflate(LayoutIds.productQuantityView, this);

            plusButton = (ImageView) findViewById(ResourceIds.quantityPlusButton);
            minusButton = (ImageView) findViewById(ResourceIds.quantityMinusButton);
            quantityField = (EditTextForQuantityWithListener) findViewById(ResourceIds.quantityField);
        }
    }

    private void decrementQuantity() {
        // Text that does not parse falls back to 1. Values below 2 are written back unchanged. For
        // example, "5" becomes "4", "1" stays "1", and an empty field becomes "1".
        int quantity = ParseUtils.parseInt(quantityField.getText().toString(), 1);
        // The quantity never goes below 1
        String qtyStr = Integer.toString(quantity >= 2 ? quantity -1 : quantity);
        // The field text is set first, so the listener is notified with the value already shown.
        quantityField.setText(qtyStr);
        notifyQuantityChanged(qtyStr);
    }

    private void incrementQuantity() {
        // Text that does not parse falls back to 0, so an empty field becomes "1" after the
        // increment, and "5" becomes "6".
        int quantity = ParseUtils.parseInt(quantityField.getText().toString(), 0);
        String qtyStr = Integer.toString(++quantity);
        quantityField.setText(qtyStr);
        notifyQuantityChanged(qtyStr);
    }

    /**
     * This does nothing while no listener has been set. It passes the exact string that was
     * written to the field.
     */
    protected void notifyQuantityChanged(String qty) {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(qty);
        }
    }

    @Override
    public ElementQuery getViewElements() {
        // Apart from the quantity controls, the children are found by id when this is first called
        // rather than at construction. They must therefore be present in the inflated layout by
        // then. The result is cached after that.
        if (viewElements == null) {
            // The quantity controls and the delete button fall back to INVISIBLE, so they keep
            // their space. The lists, prices, line and alternate-product entries fall back to
            // GONE.
            AbstractViewElements.ViewElementsBuilderBase builder = AbstractViewElements.ViewElementsBuilderBase.builder()
                .addAnnotation("titleLabel", View.VISIBLE, findViewById(ResourceIds.productTitle))
                .addAnnotation("descriptionLabel", View.VISIBLE, findViewById(ResourceIds.productDescription))
                .addAnnotation("productImg", View.VISIBLE, findViewById(ResourceIds.productImage))
                .addAnnotation("productPropertiesList", View.GONE, findViewById(ResourceIds.productPropertiesList))
                .addAnnotation("productConstraintList", View.GONE, findViewById(ResourceIds.productConstraintList))
                .addAnnotation("productPromoList", View.GONE, findViewById(ResourceIds.productPromoList))
                .add(AbstractViewAnnotation.Builder.builder()
                    .setData(Collections.singletonMap("fitImageHeight", ""))
                    .setOnlineExpression("quantityView.minusButton")
                    .setOnlineFallbackVisibility(View.INVISIBLE)
                    .setView(minusButton)
                    .build())
                .addAnnotation("quantityView.quantity", View.INVISIBLE, quantityField)
                .add(AbstractViewAnnotation.Builder.builder()
                    .setData(Collections.singletonMap("fitImageHeight", ""))
                    .setOnlineExpression("quantityView.plusButton")
                    .setOnlineFallbackVisibility(View.INVISIBLE)
                    .setView(plusButton)
                    .build())
                .add(AbstractViewAnnotation.Builder.builder()
                    .putData("noLoadingPlaceholder", "")
                    .putData("fitImageHeight", "")
                    .setOnlineExpression("deleteButton")
                    .setOnlineFallbackVisibility(View.INVISIBLE)
                    .setView(findViewById(ResourceIds.productDeleteButton))
                    .build())
                .addAnnotation("originalPrice", View.GONE, findViewById(ResourceIds.productOriginalPrice))
                .addAnnotation("price", View.GONE, findViewById(ResourceIds.productPrice))
                .addAnnotation("priceLabel", View.GONE, findViewById(ResourceIds.productPriceLabel))
                .addAnnotation("line", View.GONE, findViewById(ResourceIds.productLine))
                .addAnnotation("alternateProductsSwitch", View.GONE, findViewById(ResourceIds.alternateProductsSwitch))
                .addAnnotation("alternateProductsLabel", View.GONE, findViewById(ResourceIds.alternateProductsLabel))
            ;

            viewElements = builder.build();
        }

        return viewElements;
    }

    /**
     * The stored listener, the field's own listener and the button click handlers are all set
     * here. Before this call, the buttons have no handlers from this class and
     * notifyQuantityChanged does nothing. Calling it again replaces all three.
     */
    @Override
    public void setOnTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
        quantityField.setListener(listener);

        plusButton.setOnClickListener(view -> incrementQuantity());
        minusButton.setOnClickListener(view -> decrementQuantity());
    }

    @Override
    public void setQuantity(CharSequence sequence) {
        quantityField.setText(sequence);
    }

    public ProductQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductQuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProductQuantityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
}
