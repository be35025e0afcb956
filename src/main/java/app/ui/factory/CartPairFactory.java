/*
 * Makes ChevronCardLayout the entity's view. The constructor gives its class to the base, and
 * createView builds a matching layout from the Context, a separate object on each call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ChevronCardLayout;

/**
 * createView returns a new ChevronCardLayout per call, matching the class given to super.
 */
public class CartPairFactory extends BaseNavigableEntity<ChevronCardLayout> {
    public CartPairFactory() {
        super(ChevronCardLayout.class);
    }

    @Override
    public ChevronCardLayout createView(Context context) {
        return new ChevronCardLayout(context);
    }
}
