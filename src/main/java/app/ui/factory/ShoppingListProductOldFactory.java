/*
 * Binds QuantityProductView, from ecommerce.productview, to BaseNavigableEntity and builds it from
 * a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ecommerce.productview.QuantityProductView;

/**
 * createView returns a new QuantityProductView per call, matching the class given to super.
 */
public class ShoppingListProductOldFactory extends BaseNavigableEntity<QuantityProductView> {
    public ShoppingListProductOldFactory() {
        super(QuantityProductView.class);
    }

    /**
     * The factory adds no configuration; the view gets only the Context.
     */
    @Override
    public QuantityProductView createView(Context context) {
        return new QuantityProductView(context);
    }
}
