/*
 * Overrides ItemProductDataBinding's quantity lookup so it always returns "1", ignoring the
 * context, the expression and the quantity field.
 */
package it.galrivex.mobile.ecommerce.databinding.binding.product;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.model.ISirenObject;

public class DefaultQuantityProductBinding extends ItemProductDataBinding {

    @Override
    protected String getQuantity(BindingContext b, ISirenObject expression, ISirenActionField quantityField) {
        return "1";
    }
}
