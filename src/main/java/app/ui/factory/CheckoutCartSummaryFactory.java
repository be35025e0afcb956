/*
 * Backs the entity with CartSummaryView. The class token handed to super matches the view created
 * in createView, and each call returns a separate view built from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.guide.CartSummaryView;

/**
 * createView returns a new CartSummaryView per call, matching the class given to super.
 */
public class CheckoutCartSummaryFactory extends BaseNavigableEntity<CartSummaryView> {
    public CheckoutCartSummaryFactory() {
        super(CartSummaryView.class);
    }

    @Override
    public CartSummaryView createView(Context context) {
        return new CartSummaryView(context);
    }
}
