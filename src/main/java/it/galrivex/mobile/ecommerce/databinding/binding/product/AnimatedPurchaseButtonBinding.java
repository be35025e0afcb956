/*
 * After the parent binding runs, it walks the bound entity's children animatedPurchaseButton, then
 * purchaseButton, then label, and turns the label's "text" property into a call on the view. An
 * empty or null text calls onDecrement and any other text calls onIncrement. The view must
 * implement QuantityChangeListener, or the cast throws ClassCastException.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import app.databinding2.BindingContext;
import app.siren.binding3.BindingException;
import app.siren.binding4.SirenViewBinder;

import android.view.View;

import androidx.annotation.NonNull;

import ecommerce.productview.QuantityChangeListener;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.util.StringUtils;

import java.util.Map;

public class AnimatedPurchaseButtonBinding extends SirenViewBinder {

    /**
     * A missing link anywhere in the chain ends the method with no call, so the view gets at most
     * one call per bind. Example: a label with text "" leads to onDecrement, and a label with text
     * "2" leads to onIncrement.
     */
    private void updatePurchaseButtonState(@NonNull ISirenEntity entity, @NonNull View view){
        final ISirenEntity animatedPurchaseButton = (ISirenEntity) entity.getChildByName("animatedPurchaseButton");
        if(animatedPurchaseButton != null) {
            final ISirenEntity purchaseButton = (ISirenEntity) animatedPurchaseButton.getChildByName("purchaseButton");
            if(purchaseButton != null){
                if(purchaseButton.getChildByName("label") != null) {
                    if (StringUtils.isNullOrEmpty(((ISirenEntity) purchaseButton.getChildByName("label")).getPropertiesAsMap().get("text")))
                        ((QuantityChangeListener) view).onDecrement();
                    else
                        ((QuantityChangeListener) view).onIncrement();
                }
            }
        }
    }

    @Override
    public void bindValue(BindingContext b, Object value, View view, Object expression, Map<String, Object> defaultValues)
            throws BindingException {
        // Both entry points end in bindSirenObject, so the purchase button update runs however the
        // binder is invoked; value must be a View and expression an ISirenObject.
        bindSirenObject(b, (View) value, view, (ISirenObject) expression, defaultValues);
    }

    @Override
    public void bindSirenObject(BindingContext b, View value, View view, ISirenObject expression, Map<String, Object> defaultValues)
            throws BindingException {
        // The parent binding comes first, and the update then needs expression to be an
        // ISirenEntity, or the cast throws.
        super.bindSirenObject(b, value, view, expression, defaultValues);
        //Aggiornament del button purchase in base all'empty della label
        updatePurchaseButtonState((ISirenEntity) expression,  view);
    }

}
