/*
 * Product detail view that inflates its layout once, links an image pager to its circle indicator,
 * and runs a quantity field with plus and minus buttons. Typing, setQuantity and the buttons all
 * lead to notifyTextChanged, which forwards the text to the listener set through
 * setOnTextChangeListener. That setter also wires the buttons, so stepping does nothing before it
 * is called. getViewElements names the child views for the binding layer, and
 * QuantityProductViewModule lists the bindings attached to child ids and to the view class.
 */
package ecommerce.productview;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.siren.binding4.TextViewBinding;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.location.TextChangeListener;
import app.siren.layout.SirenPagedLinearDelegate;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.commonassets.widget.AutoScrollViewPagerWithIndicator;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemInterestingProductDataBinding;
import it.galrivex.mobile.ecommerce.databinding.binding.product.ItemProductDataBinding;

import java.util.Collections;

public class QuantityProductView extends RelativeLayout implements ViewElementsSource, FamilySelectable, TextChangeListenerHolder {

    /**
     * Built once, on the first getViewElements call.
     */
    private AbstractViewElements viewElements;

    private TextView familySelectionLabel;
    private EditText quantityEdit;
    private ImageView plusButton;
    private ImageView minusButton;

    /**
     * Stays null until setOnTextChangeListener is called; changes are not reported before then.
     */
    private TextChangeListener textChangeListener;

    public QuantityProductView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * ParseUtils.parseInt gets 1 as its fallback; "2" gives "1", while "0" or a negative value is
     * written back unchanged.
     */
    private void decrementQuantity() {
        int currentValue = ParseUtils.parseInt(quantityEdit.getText().toString(), 1);

        // does not decrement below 1
        if (currentValue >= 2)
            currentValue--;

        String newValue = Integer.toString(currentValue);
        // The TextWatcher fires on this setText, so together with the call below the listener
        // hears newValue twice.
        quantityEdit.setText(newValue);

        notifyTextChanged(newValue);
    }

    /**
     * When ParseUtils.parseInt falls back to 0 the result is "1"; values grow without bound, and
     * Integer.MAX_VALUE would wrap to a negative number.
     */
    private void incrementQuantity() {
        int currentValue = ParseUtils.parseInt(quantityEdit.getText().toString(), 0);

        currentValue++;
        String newValue = Integer.toString(currentValue);
        quantityEdit.setText(newValue);

        notifyTextChanged(newValue);
    }

    private void initViews(Context context) {
        // The null check makes the repeated calls from the constructors inflate only once.
        if (quantityEdit == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(LayoutIds.quantityProductView, this);
            AutoScrollViewPagerWithIndicator viewPager = findViewById(ResourceIds.quantityImagesList);
            CircleIndicator indicator = findViewById(ResourceIds.quantityImagesIndicator);

            // Ties the circle indicator to the image pager once, at inflation.
            viewPager.setIndicator(indicator);

            familySelectionLabel = findViewById(ResourceIds.quantityFamilyLabel);

            // quantityEdit, minusButton and plusButton are kept in fields because the step buttons
            // and setQuantity use them; the other children are looked up by id in getViewElements.
            quantityEdit = findViewById(ResourceIds.quantityEdit);
            minusButton = findViewById(ResourceIds.quantityMinusButton);
            plusButton = findViewById(ResourceIds.quantityPlusButton);

            // Reports the final text after every change, whether typed or set from code.
            quantityEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    notifyTextChanged(text);
                }
            });
        }
    }

    /**
     * Does nothing until a listener is set.
     */
    protected void notifyTextChanged(String text) {
        if (textChangeListener != null)
            textChangeListener.onTextChanged(text);
    }

    /**
     * Pairs each expression name with a child view and a fallback visibility, and the builder
     * entries also carry a one-entry data map. Children are found by id at the first call and
     * cached with the result, so later replacements of those children are not picked up.
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("productImagesList", VISIBLE, findViewById(ResourceIds.quantityImagesList))
                    .addAnnotation("productPropertiesList", GONE, findViewById(ResourceIds.quantityPropertiesList))
                    .addAnnotation("trackedAddToShoppingList", INVISIBLE, findViewById(ResourceIds.quantityAddToShoppingList))
                    .addAnnotation("titleLabel", VISIBLE, findViewById(ResourceIds.quantityTitleLabel))
                    .addAnnotation("globalPriceLabel", VISIBLE, findViewById(ResourceIds.quantityGlobalPriceLabel))
                    .addAnnotation("familyLabel", GONE, familySelectionLabel)
                    .addAnnotation("familyLabelImg", GONE, findViewById(ResourceIds.quantityFamilyLabelImage))
                    .addAnnotation("productConstraintList", GONE, findViewById(ResourceIds.quantityConstraintList))
                    .addAnnotation("productPromoList", GONE, findViewById(ResourceIds.quantityPromoList))
                    .addAnnotation("originLabel", GONE, findViewById(ResourceIds.quantityOriginLabel))
                    .addAnnotation("multiOriginLabel", GONE, findViewById(ResourceIds.quantityMultiOriginLabel))
                    // quantity
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("quantityView.minusButton")
                            .setOnlineFallbackVisibility(INVISIBLE)
                            .setView(minusButton)
                            .build())
                    .addAnnotation("quantityView.quantity", INVISIBLE, quantityEdit)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("quantityView.plusButton")
                            .setOnlineFallbackVisibility(INVISIBLE)
                            .setView(plusButton)
                            .build())
                    .addAnnotation("priceLabel", INVISIBLE, findViewById(ResourceIds.quantityPriceLabel))
                    .addAnnotation("discountPriceLabel", INVISIBLE, findViewById(ResourceIds.quantityDiscountPriceLabel))
                    .addAnnotation("line", GONE, findViewById(ResourceIds.quantityLine))
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("trackedAddToTrolley")
                            .setOnlineFallbackVisibility(INVISIBLE)
                            .setView(findViewById(ResourceIds.quantityAddToTrolley))
                            .build())
                    .build();
        }

        return viewElements;
    }

    @Override
    public void setFamilySelectionClickListener(OnClickListener listener) {
        // Works right after construction, since initViews sets familySelectionLabel.
        familySelectionLabel.setOnClickListener(listener);
    }

    public void setFamilySelectionText(CharSequence text) {
        // A null text is shown as an empty label.
        if (text == null) {
            text = "";
        }

        familySelectionLabel.setText(text);
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        // Each call replaces the listener and resets both button handlers.
        this.textChangeListener = textChangeListener;

        this.minusButton.setOnClickListener((l) -> QuantityProductView.this.decrementQuantity());
        this.plusButton.setOnClickListener((l) -> QuantityProductView.this.incrementQuantity());
    }

    @Override
    public void setQuantity(CharSequence quantity) {
        // This also reaches the listener, because the TextWatcher fires on setText.
        quantityEdit.setText(quantity);
    }

    /**
     * Constructor used when inflating from XML; each constructor inflates the children right after
     * super.
     */
    public QuantityProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuantityProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public QuantityProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public static class QuantityProductViewModule extends BindingGroup {
        public QuantityProductViewModule() {
            // A single SirenPagedLinearDelegate(true) instance is shared by the properties and
            // constraint lists, while the promo list gets a separate (false, true) delegate.
            SirenPagedLinearDelegate mScrollableListLayoutDelegate = new SirenPagedLinearDelegate(true);
            createBinding(mScrollableListLayoutDelegate).forViewId(ResourceIds.quantityPropertiesList);
            createBinding(mScrollableListLayoutDelegate).forViewId(ResourceIds.quantityConstraintList);

            createBinding(new SirenPagedLinearDelegate(false, true)).forViewId(ResourceIds.quantityPromoList);

            createBinding(new TextViewBinding()).forViewId(ResourceIds.quantityEdit);

            // The add-to-trolley child gets ItemInterestingProductDataBinding by id, and
            // ItemProductDataBinding is registered for the QuantityProductView class.
            createBinding(new ItemInterestingProductDataBinding()).forViewId(ResourceIds.quantityAddToTrolley);
            createBinding(new ItemProductDataBinding<>()).forViewClass(QuantityProductView.class);
        }
    }
}
