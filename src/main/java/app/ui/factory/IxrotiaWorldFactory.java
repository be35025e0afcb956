/*
 * Supplies BadgeCardView views from app.ui.views2 to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.BadgeCardView;

/**
 * createView returns a new BadgeCardView per call, matching the class given to super.
 */
public class IxrotiaWorldFactory extends BaseNavigableEntity<BadgeCardView> {
    public IxrotiaWorldFactory() {
        super(BadgeCardView.class);
    }

    @Override
    public BadgeCardView createView(Context context) {
        // The caller's Context passes unchanged into the card constructor, and no state is kept.
        return new BadgeCardView(context);
    }
}
