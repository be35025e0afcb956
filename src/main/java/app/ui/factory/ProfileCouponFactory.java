/*
 * Ties BaseNavigableEntity to CouponCardView from app.order.ui: the constructor passes the class
 * token, and every createView call builds a fresh view from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.CouponCardView;

/**
 * createView returns a new CouponCardView per call, matching the class given to super.
 */
public class ProfileCouponFactory extends BaseNavigableEntity<CouponCardView> {
    public ProfileCouponFactory() {
        super(CouponCardView.class);
    }

    @Override
    public CouponCardView createView(Context context) {
        return new CouponCardView(context);
    }
}
