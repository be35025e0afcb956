/*
 * Binds the generic navigable-entity base to BadgeRowLayout as the only view type it produces.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.BadgeRowLayout;

/**
 * Passes BadgeRowLayout.class to the base, and createView builds a fresh view each call.
 */
public class ChoiceFactory extends BaseNavigableEntity<BadgeRowLayout> {
    /**
     * The class token passed here must name the same type as the generic argument.
     */
    public ChoiceFactory() {
        super(BadgeRowLayout.class);
    }

    @Override
    public BadgeRowLayout createView(Context context) {
        return new BadgeRowLayout(context);
    }
}
