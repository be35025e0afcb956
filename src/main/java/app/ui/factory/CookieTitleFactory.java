/*
 * Binds the navigable-entity base to TitleDescriptionLayout as its only view type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleDescriptionLayout;

/**
 * createView returns a new TitleDescriptionLayout per call, matching the class given to super.
 */
public class CookieTitleFactory extends BaseNavigableEntity<TitleDescriptionLayout> {
    /**
     * The class given here and the generic argument must name the same layout, or the types
     * disagree.
     */
    public CookieTitleFactory() {
        super(TitleDescriptionLayout.class);
    }

    @Override
    public TitleDescriptionLayout createView(Context context) {
        return new TitleDescriptionLayout(context);
    }
}
