/*
 * Binds the navigable-entity base to DiscountView, fixing createView's return type through the
 * generic argument.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.DiscountView;

/**
 * createView returns a new DiscountView per call, matching the class given to super.
 */
public class DiscountAppliedFactory extends BaseNavigableEntity<DiscountView> {
    public DiscountAppliedFactory() {
        super(DiscountView.class);
    }

    /**
     * Only the Context is forwarded, with no attributes or style.
     */
    @Override
    public DiscountView createView(Context context) {
        return new DiscountView(context);
    }
}
