/*
 * Connects the OrderConfirmationFragment screen to navigation with fixed settings.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.OrderConfirmationFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new OrderConfirmationFragment on every call, using CONDITIONAL_USE_CACHE and argument
 * 9.
 */
public class CartItemRoute extends BaseNavigableFragment {
    public CartItemRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    /**
     * No instance is cached in this route, so a visit does not reuse the fragment from a previous
     * one.
     */
    @Override
    public OrderConfirmationFragment createFragment() {
        return new OrderConfirmationFragment();
    }
}
