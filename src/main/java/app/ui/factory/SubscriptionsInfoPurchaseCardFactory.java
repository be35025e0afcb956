/*
 * Supplies CompactCardView as the view type for the navigable-entity base and constructs it from a
 * Context on request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.view.CompactCardView;

/**
 * createView returns a new CompactCardView per call, matching the class given to super.
 */
public class SubscriptionsInfoPurchaseCardFactory extends BaseNavigableEntity<CompactCardView> {
    public SubscriptionsInfoPurchaseCardFactory() {
        super(CompactCardView.class);
    }

    @Override
    public CompactCardView createView(Context context) {
        // The card receives only the Context, with no attribute set.
        return new CompactCardView(context);
    }
}
