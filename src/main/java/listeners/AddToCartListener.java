/*
 * Navigation listener that, each time an entity loads, passes the activity and the loaded data to
 * PurchaseButtonRefreshWrapper.applyQuantities with both flags false. The listener keeps no state
 * beyond the activity it was built with.
 */
package listeners;

import app.siren.binding4.NoOpNavigationListener;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.ui.activity.CommonBaseActivity;
import it.galrivex.mobile.ecommerce.util.productset.PurchaseButtonRefreshWrapper;

/**
 * Subscribed to "addedProductToCart": records the quantities the answer carries in the shared
 * product quantities storage, so the purchase buttons shown afterwards match the cart.
 */
public class AddToCartListener extends NoOpNavigationListener {
    private final CommonBaseActivity activity;

    public AddToCartListener(CommonBaseActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void onEntityLoaded(INavigableEntity entity, ISirenEntity data) {
        // Runs on every load, so each answer updates the quantities again rather than only the
        // first.
        PurchaseButtonRefreshWrapper.applyQuantities(activity, data, false, false);
    }
}
