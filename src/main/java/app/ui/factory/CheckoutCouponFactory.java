/*
 * Uses CouponCardView as this entity's view. The constructor passes the class to the base and
 * createView wraps the Context in a new card, with no caching between calls.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cards.CouponCardView;

/**
 * createView returns a new CouponCardView per call, matching the class given to super.
 */
public class CheckoutCouponFactory extends BaseNavigableEntity<CouponCardView> {
    public CheckoutCouponFactory() {
        super(CouponCardView.class);
    }

    @Override
    public CouponCardView createView(Context context) {
        return new CouponCardView(context);
    }
}
