/*
 * Registers PurchaseProductView with the navigable-entity base and builds it from the given
 * Context each time createView runs.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.guide.PurchaseProductView;

/**
 * createView returns a new PurchaseProductView per call, matching the class given to super.
 */
public class SubscriptionsPurchaseSubscriptionFactory extends BaseNavigableEntity<PurchaseProductView> {
    public SubscriptionsPurchaseSubscriptionFactory() {
        super(PurchaseProductView.class);
    }

    @Override
    public PurchaseProductView createView(Context context) {
        // Only the Context is forwarded; no product data is bound at construction.
        return new PurchaseProductView(context);
    }
}
