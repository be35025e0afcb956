/*
 * Declares DualValueCardLayout as this navigable entity's view type and creates the card layout
 * from the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.DualValueCardLayout;

/**
 * createView returns a new DualValueCardLayout per call, matching the class given to super.
 */
public class SubscriptionsInfoCardFactory extends BaseNavigableEntity<DualValueCardLayout> {
    public SubscriptionsInfoCardFactory() {
        super(DualValueCardLayout.class);
    }

    @Override
    public DualValueCardLayout createView(Context context) {
        // No values are filled in here; only the Context is passed.
        return new DualValueCardLayout(context);
    }
}
