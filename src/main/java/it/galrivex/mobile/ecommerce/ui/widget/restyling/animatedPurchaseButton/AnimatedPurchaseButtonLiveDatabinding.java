/*
 * Keeps the purchase button label in step with live quantity data. Before the shared bind, it
 * observes the storage's products map for the top fragment's view lifecycle. Each emission that
 * has an entry for the item's id writes that quantity into the purchaseButton.label model entity
 * and shows it on the label view. super.bindItem then runs the full bind.
 */
package it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton;

import android.view.View;

import app.databinding2.BindingContext;
import lookup.EntityLookupException;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.ecommerce.util.productset.ProductQuantitiesInfoStorage;

import java.util.Map;

public class AnimatedPurchaseButtonLiveDatabinding extends AnimatedPurchaseButtonDatabinding {
    @Override
    public void bindValue(BindingContext context, Object control, View element, Object value, Map options) {
        bindItem(context, (AnimatedPurchaseButton) control, element, (ISirenObject) value, options);
    }

    @Override
    public void bindSirenObject(BindingContext bindingContext, View control, View element, ISirenObject sirenObject, Map options) {
        bindItem(bindingContext, (AnimatedPurchaseButton) control, element, sirenObject, options);
    }

    @Override
    public void bindItem(BindingContext bindingContext, AnimatedPurchaseButton button, View bindingView, ISirenObject item, Map options) {

        // Resolved here because the observer uses the storage before super.bindItem resolves it
        // again.
        productSetSwitchInfoStorage = InjectorLocator.fromContext(bindingContext.getContext())
                .getInstance(ProductQuantitiesInfoStorage.class);

        // A new observer is registered on every bind. If the owner is already active, LiveData may
        // deliver the current map immediately, before super.bindItem reads the label text.
        productSetSwitchInfoStorage.products.observe(bindingContext.getContext().getTopFragment().getViewLifecycleOwner(), productQuantityInfo -> {
            ISirenEntity label;
            // Reacts only when the emitted map has a key equal to the item's raw id property.
            if (item instanceof ISirenEntity
                    && (productQuantityInfo.containsKey((String) ((ISirenEntity) item).getPropertiesAsRawMap().get("id")))) {
                try {
                    // A failed label lookup is printed and this emission is dropped.
                    label = (ISirenEntity) bindingContext.getContext().getSpathExecutor().evaluate(item, "purchaseButton.label");
                } catch (EntityLookupException pE) {
                    pE.printStackTrace();
                    return;
                }
                // Hides the label when the storage has no products.
                if (productSetSwitchInfoStorage.getProducts() == null) {
                    button.getPurchaseButtonLabel().setVisibility(View.GONE);
                    return;
                }
                ProductQuantitiesInfoStorage.ProductQuantityInfo productInfo = productSetSwitchInfoStorage.getProduct((String) ((ISirenEntity) item).getPropertiesAsRawMap().get("id"));
                if (productInfo != null) {
                    String quantity = productInfo.getQuantity();
                    // Writes the quantity to both the model label and the visible text, so a later
                    // bind reads the same value.
                    label.getPropertiesAsMap().put("text", quantity);
                    button.getPurchaseButtonLabel().setVisibility(View.VISIBLE);
                    button.getPurchaseButtonLabel().setText(quantity);
                }
            }
        });
        super.bindItem(bindingContext, button, bindingView, item, options);
    }
}
