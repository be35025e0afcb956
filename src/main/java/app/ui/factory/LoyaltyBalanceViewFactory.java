/*
 * Passes LoyaltyBalanceView's class to the navigation base and builds a new LoyaltyBalanceView for
 * the given Context each time createView runs.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import loyalty.view.LoyaltyBalanceView;

public class LoyaltyBalanceViewFactory extends BaseNavigableEntity<LoyaltyBalanceView> {
    public LoyaltyBalanceViewFactory() {
        super(LoyaltyBalanceView.class);
    }

    @Override
    public LoyaltyBalanceView createView(Context context) {
        return new LoyaltyBalanceView(context);
    }
}
