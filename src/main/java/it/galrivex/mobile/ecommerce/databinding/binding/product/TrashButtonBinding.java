/*
 * Binds a ProductCompactItemView. After the parent binding, it looks up an EcommerceTracker
 * through the injector for the context and binds the view's annotations. It then replaces the
 * trash button's click listener with a wrapper. The wrapper runs the listener built by the
 * context's delegate and then sends a tracking event with the purchase button's current quantity
 * text.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import app.databinding2.BindingContext;
import app.productcard.ProductCompactItemView;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;
import tracking.EcommerceTracker;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.ISirenObject;

import java.util.HashMap;
import java.util.Map;

public class TrashButtonBinding extends SirenViewBinder {
    /**
     * Set again on every bind and read when the trash button is clicked, so all views bound by
     * this binder share the most recent instance.
     */
    EcommerceTracker tracker;

    /**
     * A null view skips all of this. The delegate's listener is built with a map holding
     * disableTracking set to "true", and the event is then sent by the wrapper itself.
     */
    private void attachTrashTracking(ProductCompactItemView productCompactItemView , ISirenObject item, BindingContext b ){
        if(productCompactItemView != null) {
            Map<String, String> defaultValues = new HashMap<>();
            defaultValues.put("disableTracking", "true");
            View.OnClickListener originalListener = b.getDelegate().createOnClickListener(b, productCompactItemView.getTrashButton(), item.getChildByName("backgroundIcoView"), item, defaultValues);
            View.OnClickListener newListener = v -> {
                // The wrapped action runs before the quantity is read, so the event carries the
                // quantity as it stands after that action. Example: a label showing 3 sends action
                // key "click" and quantity "3".
                originalListener.onClick(v);
                EditText quantityView = productCompactItemView.getPurchaseButton().getQuantityLabel();
                // With no quantity label the click still runs, but no event is sent.
                if (quantityView != null) {
                    Map<String, String> attributes = new HashMap<>();
                    attributes.put("ecommerce-tracker-action-key", "click");
                    attributes.put("quantity", String.valueOf(quantityView.getText()));
                    tracker.trackEvent(item.getChildByName("backgroundIcoView"), attributes);
                }
            };
            // setOnClickListener replaces any listener the earlier binding steps left on the trash
            // button, so this wrapper is the only one that fires.
            productCompactItemView.getTrashButton().setOnClickListener(newListener);
        }
    }

    @Override
    public void bindValue(BindingContext b, Object value, View view, Object expression, Map defaultValues)
            throws BindingException {
        bindTrashButton(b, (ProductCompactItemView) value, view, (ISirenObject) expression, defaultValues);
    }

    @Override
    public void bindSirenObject(BindingContext b, View value, View view, ISirenObject expression, Map defaultValues)
            throws BindingException {
        bindTrashButton(b,(ProductCompactItemView) value,view, expression, defaultValues);
    }

    public void bindTrashButton(@NonNull BindingContext b, @NonNull ProductCompactItemView productItemLayoutView,
                                @NonNull View view, @NonNull ISirenObject expression,
                                @NonNull Map defaultValues)
            throws BindingException {
        super.bindSirenObject(b, productItemLayoutView, view, expression, defaultValues);
        // The tracker must be set before attachTrashTracking, because the click wrapper reads this
        // field.
        tracker = InjectorLocator.fromContext(b.getContext()).getInstance(EcommerceTracker.class);
        b.bindCollection(productItemLayoutView.getViewElements().getAnnotations(), view, expression);
        attachTrashTracking(productItemLayoutView, expression, b);
    }
}
