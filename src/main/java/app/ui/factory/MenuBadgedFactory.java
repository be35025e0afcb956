/*
 * Supplies BadgeRowView views from app.ecommerce.view to BaseNavigableEntity and gives the base
 * the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ecommerce.view.BadgeRowView;

/**
 * createView returns a new BadgeRowView per call, matching the class given to super.
 */
public class MenuBadgedFactory extends BaseNavigableEntity<BadgeRowView> {
    public MenuBadgedFactory() {
        super(BadgeRowView.class);
    }

    @Override
    public BadgeRowView createView(Context context) {
        // The caller's Context passes unchanged into the row view's constructor, and no state is
        // kept.
        return new BadgeRowView(context);
    }
}
