/*
 * Supplies DualImageRowLayout views to BaseNavigableEntity and gives the base the matching class
 * token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.DualImageRowLayout;

/**
 * createView returns a new DualImageRowLayout per call, matching the class given to super.
 */
public class HelpInfoFactory extends BaseNavigableEntity<DualImageRowLayout> {
    public HelpInfoFactory() {
        super(DualImageRowLayout.class);
    }

    /**
     * Each call allocates a separate layout, so two calls never share one instance.
     */
    @Override
    public DualImageRowLayout createView(Context context) {
        return new DualImageRowLayout(context);
    }
}
