/*
 * Supplies TitleRowLayout views to BaseNavigableEntity and gives the base the matching class token
 * at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleRowLayout;

/**
 * createView returns a new TitleRowLayout per call, matching the class given to super.
 */
public class HomeCategoriesContainerFactory extends BaseNavigableEntity<TitleRowLayout> {
    public HomeCategoriesContainerFactory() {
        super(TitleRowLayout.class);
    }

    @Override
    public TitleRowLayout createView(Context context) {
        // The caller's Context passes unchanged into the layout constructor, and the factory keeps
        // no state between calls.
        return new TitleRowLayout(context);
    }
}
