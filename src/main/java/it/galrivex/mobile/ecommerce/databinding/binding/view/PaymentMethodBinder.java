/*
 * Extends the radio button binding so that storing a payment selection also records the chosen
 * method's "headerTitle" and "id_paymentType" as the context properties "selectedPaymentMethod"
 * and "selectedPaymentMethodPT". When the element has no header title, it removes both bindings
 * instead. This runs before the parent stores the selection.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.view;

import app.databinding2.BindingContext;
import it.galrivex.mobile.commonassets.model.AbstractSirenObjectWithProperties;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import logging.Logger;

public class PaymentMethodBinder extends RadioButtonBinding {

    private void saveHeaderTitle(BindingContext bindingContext, ISirenObject element) {
        // The element must be an AbstractSirenObjectWithProperties, or the cast throws.
        AbstractSirenObjectWithProperties actionEntity = (AbstractSirenObjectWithProperties) element;

        // Only the header title decides which branch runs. A missing "id_paymentType" is stored
        // as-is next to a present title.
        if (actionEntity.getPropertiesAsMap().get("headerTitle") != null) {
            String titleCodePayment = actionEntity.getPropertiesAsMap().get("headerTitle");
            String idPaymentType = actionEntity.getPropertiesAsMap().get("id_paymentType");
            Logger.debug("Save header title: %s", actionEntity.getPropertiesAsMap().get("headerTitle"));
            bindingContext.setProperty("selectedPaymentMethod", titleCodePayment, false);
            bindingContext.setProperty("selectedPaymentMethodPT", idPaymentType, false);
        } else {
            bindingContext.removeBinding("selectedPaymentMethod");
            bindingContext.removeBinding("selectedPaymentMethodPT");
        }
    }

    @Override
    protected void storeSelection(BindingContext bindingContext, ISirenObject element) {
        saveHeaderTitle(bindingContext, element);
        // The payment properties are written or removed first, and then the parent's own selection
        // handling runs.
        super.storeSelection(bindingContext, element);
    }

}
