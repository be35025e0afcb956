/*
 * Registers TitleDescriptionCardView, from app.ui.elements, with BaseNavigableEntity and
 * constructs it from a caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.TitleDescriptionCardView;

/**
 * createView returns a new TitleDescriptionCardView per call, matching the class given to super.
 */
public class ShortCouponFactory extends BaseNavigableEntity<TitleDescriptionCardView> {
    public ShortCouponFactory() {
        super(TitleDescriptionCardView.class);
    }

    /**
     * This class sets nothing on the view; it only forwards the Context.
     */
    @Override
    public TitleDescriptionCardView createView(Context context) {
        return new TitleDescriptionCardView(context);
    }
}
