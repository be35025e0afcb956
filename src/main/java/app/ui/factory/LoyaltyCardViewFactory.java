/*
 * Gives the navigation base LoyaltyCardView's class, and createView builds a new LoyaltyCardView
 * from the supplied Context on every call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import loyalty.view.LoyaltyCardView;

public class LoyaltyCardViewFactory extends BaseNavigableEntity<LoyaltyCardView> {
    public LoyaltyCardViewFactory() {
        super(LoyaltyCardView.class);
    }

    @Override
    public LoyaltyCardView createView(Context context) {
        return new LoyaltyCardView(context);
    }
}
