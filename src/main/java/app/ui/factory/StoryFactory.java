/*
 * Binds TitleLayout to the navigable-entity base and creates that layout from the supplied
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleLayout;

/**
 * createView returns a new TitleLayout per call, matching the class given to super.
 */
public class StoryFactory extends BaseNavigableEntity<TitleLayout> {
    public StoryFactory() {
        super(TitleLayout.class);
    }

    @Override
    public TitleLayout createView(Context context) {
        // Only the Context is passed on to the layout.
        return new TitleLayout(context);
    }
}
