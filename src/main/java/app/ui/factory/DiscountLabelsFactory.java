/*
 * Binds the navigable-entity base to ItemDiscountLabels, imported from the product-set widget
 * package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.productSet.ItemDiscountLabels;

/**
 * createView returns a new ItemDiscountLabels per call, matching the class given to super.
 */
public class DiscountLabelsFactory extends BaseNavigableEntity<ItemDiscountLabels> {
    /**
     * Keep this class token identical to the generic argument, because createView's return type
     * follows that argument.
     */
    public DiscountLabelsFactory() {
        super(ItemDiscountLabels.class);
    }

    /**
     * Builds the labels view from the Context alone and keeps nothing between calls.
     */
    @Override
    public ItemDiscountLabels createView(Context context) {
        return new ItemDiscountLabels(context);
    }
}
