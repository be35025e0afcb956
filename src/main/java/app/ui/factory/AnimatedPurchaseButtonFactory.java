/*
 * Gives the base AnimatedPurchaseButton's class and builds the button from the context passed to
 * createView. Because the factory has no fields, each button's state lives only in that button,
 * never in the factory.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.restyling.animatedPurchaseButton.AnimatedPurchaseButton;

/**
 * createView returns a new AnimatedPurchaseButton per call, matching the class given to super.
 */
public class AnimatedPurchaseButtonFactory extends BaseNavigableEntity<AnimatedPurchaseButton> {
    public AnimatedPurchaseButtonFactory() {
        super(AnimatedPurchaseButton.class);
    }

    @Override
    public AnimatedPurchaseButton createView(Context context) {
        return new AnimatedPurchaseButton(context);
    }
}
