/*
 * Declares TotalCardView as this entity's view type and creates that card from whichever Context
 * createView gets.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cards.TotalCardView;

/**
 * createView returns a new TotalCardView per call, matching the class given to super.
 */
public class TotalCouponFactory extends BaseNavigableEntity<TotalCardView> {
    public TotalCouponFactory() {
        super(TotalCardView.class);
    }

    @Override
    public TotalCardView createView(Context context) {
        // No total is set here; only the Context reaches the constructor.
        return new TotalCardView(context);
    }
}
