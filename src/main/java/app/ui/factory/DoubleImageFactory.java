/*
 * Binds the navigable-entity base to TwoImageCard as its single view type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TwoImageCard;

/**
 * Passes TwoImageCard.class to the base, and createView builds a fresh view each call.
 */
public class DoubleImageFactory extends BaseNavigableEntity<TwoImageCard> {
    /**
     * The token must name the same class as the generic argument, so change both together.
     */
    public DoubleImageFactory() {
        super(TwoImageCard.class);
    }

    @Override
    public TwoImageCard createView(Context context) {
        return new TwoImageCard(context);
    }
}
