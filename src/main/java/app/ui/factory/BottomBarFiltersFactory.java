/*
 * Makes FilterBarLayout the view type of this entity. The class token goes to the base at
 * construction, and createView builds a fresh layout from the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.filters.view.FilterBarLayout;
import app.navigation.BaseNavigableEntity;

/**
 * Passes FilterBarLayout.class to the base, and createView returns a new instance every call.
 */
public class BottomBarFiltersFactory extends BaseNavigableEntity<FilterBarLayout> {
    public BottomBarFiltersFactory() {
        super(FilterBarLayout.class);
    }

    @Override
    public FilterBarLayout createView(Context context) {
        return new FilterBarLayout(context);
    }
}
