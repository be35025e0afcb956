/*
 * A quantity stepper: minus and plus image buttons change a number shown in a text view, and
 * changes are passed to a TextChangeListener. initViews inflates the layout, stores the children
 * and attaches a TextWatcher that forwards every text change to notifyQuantityChanged.
 * setOnTextChangeListener stores the listener and only then wires the button clicks, so the
 * buttons do nothing before it is called. getViewElements describes the views to the elements
 * framework and caches that description, and QuantityViewDescriptor binds a QuantityRenderer to
 * this class.
 */
package app.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.elements.AbstractViewAnnotation;
import app.elements.AbstractViewElements;
import app.elements.ViewElementsSource;
import app.location.TextChangeListener;
import app.resources.AppRes;
import app.selection.QuantityRenderer;
import app.databinding2.BindingGroup;
import ecommerce.productview.TextChangeListenerHolder;
import it.galrivex.mobile.commonassets.util.ParseUtils;

import java.util.Collections;

public class QuantityView extends ConstraintLayout implements ViewElementsSource, TextChangeListenerHolder {
    private AbstractViewElements elements;
    /**
     * Null until setOnTextChangeListener runs; while null, notifyQuantityChanged drops every
     * change.
     */
    private TextChangeListener textChangeListener;
    private TextView titleLabel;
    private ImageView minusButton;
    private ImageView plusButton;
    private TextView quantityText;

    public QuantityView(Context context) {
        super(context);
        initViews();
    }

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public QuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void decrementQuantity() {
        final int defaultValue = 1;
        int decrement = 0;
        int newQuantity;
        // Text that ParseUtils.parseInt cannot read falls back to 1, which then stays 1 below.
        int previousQuantity = ParseUtils.parseInt(quantityText.getText().toString(), defaultValue);
        // Only values of 2 or more are lowered, so the quantity never drops below 1 by this path.
        // For example, "3" becomes "2", while "1", "0" or a negative value is written back
        // unchanged.
        if (previousQuantity >= (defaultValue + 1)) {
            decrement = 1;
        }
        // The result is written back even when decrement is 0, so the text and the listener see
        // the same value again.
        newQuantity = previousQuantity - decrement;
        String value = Integer.toString(newQuantity);
        quantityText.setText(value);
        notifyQuantityChanged(value);
    }

    private void incrementQuantity() {
        // The fallback here is 0, so unreadable text becomes "1" after the increment; "4" becomes
        // "5". No upper bound is checked.
        int newQuantity = ParseUtils.parseInt(quantityText.getText().toString(), 0) + 1;
        String value = Integer.toString(newQuantity);
        quantityText.setText(value);
        notifyQuantityChanged(value);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(AppRes.LayoutIds.quantityView, this);
        titleLabel = findViewById(AppRes.ResourceIds.quantityTitle);
        minusButton = findViewById(AppRes.ResourceIds.quantityMinusButton);
        quantityText = findViewById(AppRes.ResourceIds.quantityText);
        plusButton = findViewById(AppRes.ResourceIds.quantityPlusButton);
        // Because the watcher reacts to every edit, text set by the buttons or by setQuantity also
        // reaches notifyQuantityChanged.
        quantityText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                notifyQuantityChanged(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public ElementQuery getViewElements() {
        if (elements == null) {
            // These paths have no "this" prefix. The container is looked up by id at this first
            // call rather than in initViews. The title, container and quantity text start as
            // View.INVISIBLE, and both buttons use "fitImageHeight" with fallback 4
            // (View.INVISIBLE).
            elements = AbstractViewElements.ViewElementsBuilderBase.builder()
                    .addAnnotation("titleLabel", View.INVISIBLE, titleLabel)
                    .addAnnotation("quantityView",View.INVISIBLE, findViewById(AppRes.ResourceIds.quantityContainer))
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap(
                                    "fitImageHeight",
                                    ""
                            ))
                            .setOnlineExpression("quantityView.minusButton")
                            .setOnlineFallbackVisibility(4)
                            .setView(minusButton)
                            .build())
                    .addAnnotation("quantityView.quantity", View.INVISIBLE, quantityText)
                    .add(AbstractViewAnnotation.AbstractViewAnnotationBuilder
                            .builder()
                            .setData(Collections.singletonMap("fitImageHeight", ""))
                            .setOnlineExpression("quantityView.plusButton")
                            .setOnlineFallbackVisibility(4)
                            .setView(plusButton)
                            .build())
                    .build();
        }
        return elements;
    }

    /**
     * Protected, so a subclass can override how a quantity string is reported.
     */
    protected void notifyQuantityChanged(String quantity) {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(quantity);
        }
    }

    @Override
    public void setOnTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
        // The click handlers are attached here rather than in initViews, so the steppers only work
        // once a listener has been supplied. Calling this again replaces both the listener and the
        // handlers.
        minusButton.setOnClickListener(view -> decrementQuantity());
        plusButton.setOnClickListener(view -> incrementQuantity());
    }

    @Override
    public void setQuantity(CharSequence quantity) {
        // Changing the text fires the TextWatcher, so the listener is told about this value as
        // well.
        quantityText.setText(quantity);
    }

    /**
     * A BindingGroup that, when constructed, registers a binding from a new QuantityRenderer to
     * the QuantityView class.
     */
    public static class QuantityViewDescriptor extends BindingGroup {
        public QuantityViewDescriptor() {
            createBinding(new QuantityRenderer()).forView(QuantityView.class);
        }
    }
}
