/*
 * Ties BaseNavigableEntity to FilterCheckboxView from app.filters. The type parameter, the class
 * literal and the constructed type all name the same view and must change together.
 */
package app.ui.factory;

import android.content.Context;

import app.filters.FilterCheckboxView;
import app.navigation.BaseNavigableEntity;

/**
 * Passes FilterCheckboxView.class to the base, and createView returns a new instance every call.
 */
public class MoreSelectedFilterFactory extends BaseNavigableEntity<FilterCheckboxView> {
    public MoreSelectedFilterFactory() {
        super(FilterCheckboxView.class);
    }

    @Override
    public FilterCheckboxView createView(Context context) {
        return new FilterCheckboxView(context);
    }
}
