/*
 * Ties the base entity to BillingCardView. The class literal reaches the base once at
 * construction, and createView builds each view from whatever context the call supplies.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ecommerce.cards.BillingCardView;

/**
 * createView returns a new BillingCardView per call, matching the class given to super.
 */
public class AddressBillingFactory extends BaseNavigableEntity<BillingCardView> {
    public AddressBillingFactory() {
        super(BillingCardView.class);
    }

    @Override
    public BillingCardView createView(Context context) {
        return new BillingCardView(context);
    }
}
