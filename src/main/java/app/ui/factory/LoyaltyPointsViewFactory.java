/*
 * Hands LoyaltyPointsView's class to the navigation base and, on each createView call, constructs
 * a new LoyaltyPointsView bound to the given Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import loyalty.view.LoyaltyPointsView;

public class LoyaltyPointsViewFactory extends BaseNavigableEntity<LoyaltyPointsView> {
    public LoyaltyPointsViewFactory() {
        super(LoyaltyPointsView.class);
    }

    @Override
    public LoyaltyPointsView createView(Context context) {
        return new LoyaltyPointsView(context);
    }
}
