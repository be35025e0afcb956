/*
 * Hands navigation the DeliveryChoiceFragment screen, setting its strategy and number once.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import ecommerce.screens.DeliveryChoiceFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new DeliveryChoiceFragment on every call, using CONDITIONAL_USE_CACHE and argument 9.
 */
public class CartSummaryRoute extends BaseNavigableFragment {
    /**
     * Uses the same pair as the other cart routes; changing it here affects only this screen.
     */
    public CartSummaryRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 9);
    }

    @Override
    public DeliveryChoiceFragment createFragment() {
        return new DeliveryChoiceFragment();
    }
}
