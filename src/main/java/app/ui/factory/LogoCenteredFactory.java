/*
 * Supplies LogoCardView views from app.ui.views2 to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.LogoCardView;

/**
 * createView returns a new LogoCardView per call, matching the class given to super.
 */
public class LogoCenteredFactory extends BaseNavigableEntity<LogoCardView> {
    public LogoCenteredFactory() {
        super(LogoCardView.class);
    }

    /**
     * Each call allocates a separate card, so no instance is shared between calls.
     */
    @Override
    public LogoCardView createView(Context context) {
        return new LogoCardView(context);
    }
}
