/*
 * Binds the navigable-entity base to FilterNavigationOptionView from the filters package.
 */
package app.ui.factory;

import android.content.Context;

import app.filters.FilterNavigationOptionView;
import app.navigation.BaseNavigableEntity;

/**
 * Passes FilterNavigationOptionView.class to the base. createView builds a new view on every call,
 * with nothing cached.
 */
public class FilterNavigationOptionFactory extends BaseNavigableEntity<FilterNavigationOptionView> {
    /**
     * The class token must match the generic argument, so change both if the option view is
     * swapped.
     */
    public FilterNavigationOptionFactory() {
        super(FilterNavigationOptionView.class);
    }

    /**
     * The Context goes unchanged to the one-argument constructor, and no attributes or style are
     * supplied.
     */
    @Override
    public FilterNavigationOptionView createView(Context context) {
        return new FilterNavigationOptionView(context);
    }
}
