/*
 * Product card that inflates its layout once, exposes its labels, lists and buttons to the binding
 * layer as named annotations, and runs a quantity field with plus and minus buttons. Changes from
 * typing, from setQuantity or from the buttons all end in notifyTextChanged, which forwards the
 * text to the TextChangeListener set through setOnTextChangeListener. That setter also wires the
 * buttons, so the quantity can only be stepped once a listener has been set. ProductCardViewModule
 * declares which bindings attach to the card's child views and to the card class itself.
 */
package ecommerce.productview;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.BindingGroup;
import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.location.TextChangeListener;
import app.siren.binding4.TextViewBinding;
import app.siren.layout.SirenPagedLinearDelegate;

import it.galrivex.mobile.commonassets.util.ParseUtils;
import it.galrivex.mobile.ecommerce.databinding.binding.product.DefaultQuantityProductBinding;

import java.util.Collections;

public class ProductCardView extends RelativeLayout implements ViewElementsSource, FamilySelectable, TextChangeListenerHolder {

    /**
     * Built on the first getViewElements call and reused afterwards.
     */
    private AbstractViewElements viewElements;

    private ImageView productImage;
    private RecyclerView productPropertiesList;
    private TextView titleLabel;
    private TextView globalPriceLabel;
    private TextView familySelectionLabel;
    private ImageView familyLabelImage;
    private TextView priceLabel;
    private TextView discountPriceLabel;
    private ImageButton trackedAddToTrolleyButton;
    private ImageButton substituteButton;
    private RecyclerView productConstraintList;
    private RecyclerView productPromoList;
    private EditText quantityEdit;
    private ImageView plusButton;
    private ImageView minusButton;
    private View lineView;

    /**
     * Null until setOnTextChangeListener is called; notifications are dropped in the meantime.
     */
    private TextChangeListener textChangeListener;

    public ProductCardView(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * With 1 as the fallback passed to ParseUtils.parseInt, "5" becomes "4" while "0" stays "0",
     * since only values of 2 or more are lowered.
     */
    private void decrementQuantity() {
        int currentValue = ParseUtils.parseInt(quantityEdit.getText().toString(), 1);

        // does not decrement below 1
        if (currentValue >= 2)
            currentValue--;

        String newValue = Integer.toString(currentValue);
        // Listeners hear newValue twice: once from the TextWatcher that setText fires, and again
        // from the call below.
        quantityEdit.setText(newValue);

        notifyTextChanged(newValue);
    }

    /**
     * Passes 0 as the fallback to ParseUtils.parseInt, so "3" becomes "4"; there is no upper
     * bound, and Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
     */
    private void incrementQuantity() {
        int currentValue = ParseUtils.parseInt(quantityEdit.getText().toString(), 0);

        currentValue++;
        String newValue = Integer.toString(currentValue);
        quantityEdit.setText(newValue);

        notifyTextChanged(newValue);
    }

    private void initViews(Context context) {
        // Every constructor calls this; the null check keeps the layout from being inflated twice
        // into the same view.
        if (productConstraintList == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(LayoutIds.productCardView, this);

            productImage = findViewById(ResourceIds.cardProductImage);
            productPropertiesList = findViewById(ResourceIds.cardPropertiesList);
            titleLabel = findViewById(ResourceIds.cardTitleLabel);
            globalPriceLabel = findViewById(ResourceIds.cardGlobalPriceLabel);
            productConstraintList = findViewById(ResourceIds.cardConstraintList);
            familySelectionLabel = findViewById(ResourceIds.cardFamilyLabel);
            productPromoList = findViewById(ResourceIds.cardPromoList);
            priceLabel = findViewById(ResourceIds.cardPriceLabel);
            discountPriceLabel = findViewById(ResourceIds.cardDiscountPriceLabel);
            trackedAddToTrolleyButton = findViewById(ResourceIds.cardAddToTrolleyButton);
            substituteButton = findViewById(ResourceIds.cardSubstituteButton);
            familyLabelImage = findViewById(ResourceIds.cardFamilyLabelImage);
            lineView = findViewById(ResourceIds.cardLine);

            quantityEdit = findViewById(ResourceIds.cardQuantity);
            // Forwards the final text after every edit, whether it was typed, set through
            // setQuantity or set by the step buttons.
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

            // Only looked up here; their click handlers are attached in setOnTextChangeListener.
            minusButton = findViewById(ResourceIds.cardMinusButton);

            plusButton = findViewById(ResourceIds.cardPlusButton);
        }
    }

    /**
     * Does nothing while no listener is set.
     */
    protected void notifyTextChanged(String text) {
        if (textChangeListener != null)
            textChangeListener.onTextChanged(text);
    }

    /**
     * Each entry pairs an expression name with a child view and a fallback visibility of VISIBLE,
     * GONE or INVISIBLE, and the builder form also attaches a one-entry data map. The result is
     * cached, so the views must already be inflated, which the constructors ensure.
     */
    @Override
    public ViewElementsSource.ElementQuery getViewElements() {
        if (viewElements == null) {
            viewElements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("productImg", VISIBLE, productImage)
                    .addAnnotation("productPropertiesList", GONE, productPropertiesList)
                    .addAnnotation("titleLabel", VISIBLE, titleLabel)
                    .addAnnotation("globalPriceLabel", VISIBLE, globalPriceLabel)
                    .addAnnotation("familyLabel", GONE, familySelectionLabel)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("noLoadingPlaceholder", ""))
                            .setOnlineExpression("familyLabelImg")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(familyLabelImage)
                            .build())
                    .addAnnotation("productConstraintList", GONE, productConstraintList)
                    .addAnnotation("productPromoList", GONE, productPromoList)
                    .addAnnotation("priceLabel", INVISIBLE, priceLabel)
                    .addAnnotation("discountPriceLabel", INVISIBLE, discountPriceLabel)
                    .addAnnotation("line", GONE, lineView)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("trackedAddToTrolley")
                            .setOnlineFallbackVisibility(INVISIBLE)
                            .setView(trackedAddToTrolleyButton)
                            .build())
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("substituteProduct")
                            .setOnlineFallbackVisibility(GONE)
                            .setView(substituteButton)
                            .build())
                    .build();
        }

        return viewElements;
    }

    @Override
    public void setFamilySelectionClickListener(OnClickListener listener) {
        // familySelectionLabel comes from initViews, so this works right after construction.
        familySelectionLabel.setOnClickListener(listener);
    }

    public void setFamilySelectionText(CharSequence text) {
        // A null text clears the label to an empty one.
        if (text == null) {
            text = "";
        }

        familySelectionLabel.setText(text);
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        // Calling this again replaces the listener and resets both click handlers, each of which
        // calls back into this card.
        this.textChangeListener = textChangeListener;

        this.minusButton.setOnClickListener((l) -> ProductCardView.this.decrementQuantity());
        this.plusButton.setOnClickListener((l) -> ProductCardView.this.incrementQuantity());
    }

    @Override
    public void setQuantity(CharSequence quantity) {
        // setText fires the TextWatcher, so the listener is told about a quantity set here as
        // well.
        quantityEdit.setText(quantity);
    }

    /**
     * This is the constructor used when inflating from XML; like the others, it inflates the
     * children right after super.
     */
    public ProductCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProductCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ProductCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Registers the card's bindings. One SirenPagedLinearDelegate instance serves both the
     * properties and constraint lists, while the promo list gets its own delegate and the quantity
     * field a TextViewBinding. DefaultQuantityProductBinding is registered for the ProductCardView
     * class.
     */
    public static class ProductCardViewModule extends BindingGroup {
        public ProductCardViewModule() {
            SirenPagedLinearDelegate mScrollableListLayoutDelegate = new SirenPagedLinearDelegate(true);
            createBinding(mScrollableListLayoutDelegate).forViewId(ResourceIds.cardPropertiesList);
            createBinding(mScrollableListLayoutDelegate).forViewId(ResourceIds.cardConstraintList);

            createBinding(new SirenPagedLinearDelegate(false, true)).forViewId(ResourceIds.cardPromoList);

            createBinding(new TextViewBinding()).forViewId(ResourceIds.cardQuantity);

            createBinding(new DefaultQuantityProductBinding()).forViewClass(ProductCardView.class);
        }
    }
}
