/*
 * Seeds the purchase button label with the stored quantity before the shared bind runs. When the
 * storage has an entry for the item's id, its quantity goes into the text property of the
 * purchaseButton.label entity. super.bindItem then reads that text for the reopen quantity and the
 * accessibility count. A failed label lookup is printed and skipped.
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

public class AnimatedPurchaseButtonTextDatabinding extends AnimatedPurchaseButtonDatabinding {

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
        // Resolved here because it is used before super.bindItem resolves it again.
        productSetSwitchInfoStorage = InjectorLocator.fromContext(bindingContext.getContext())
                .getInstance(ProductQuantitiesInfoStorage.class);
        if (item instanceof ISirenEntity) {

            try {
                ISirenEntity label = (ISirenEntity) bindingContext.getContext().getSpathExecutor().evaluate(item, "purchaseButton.label");
                // With no entry for the id, the label keeps its model text.
                if(productSetSwitchInfoStorage.getProduct((String) ((ISirenEntity) item).getPropertiesAsRawMap().get("id")) != null){
                    String quantity = productSetSwitchInfoStorage.getProduct((String) ((ISirenEntity) item).getPropertiesAsRawMap().get("id")).getQuantity();
                    label.getPropertiesAsMap().put("text", quantity);
                }
            } catch (EntityLookupException pE) {
                pE.printStackTrace();
            }
        }
        // Runs even for non-entity items and after a failed lookup.
        super.bindItem(bindingContext, button, bindingView, item, options);
    }
}
