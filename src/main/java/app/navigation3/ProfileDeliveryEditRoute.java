/*
 * Route to DeliveryEditFragment; it passes CONDITIONAL_USE_CACHE with 13, a pair that only
 * StoreCheckRoute shares among these routes.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.DeliveryEditFragment;

/**
 * Returns a new DeliveryEditFragment on every call, using CONDITIONAL_USE_CACHE and argument 13.
 */
public class ProfileDeliveryEditRoute extends BaseNavigableFragment {
    public ProfileDeliveryEditRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 13);
    }

    /**
     * The declared return type is DeliveryEditFragment, so callers typed on this route need no
     * cast.
     */
    @Override
    public DeliveryEditFragment createFragment() {
        return new DeliveryEditFragment();
    }
}
