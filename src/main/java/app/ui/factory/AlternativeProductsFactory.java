/*
 * Registers CollapsibleProductsLayout with the base and creates it from the caller's context
 * alone. The factory has no fields, so whatever state the layout carries lives only in each new
 * instance.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.CollapsibleProductsLayout;

/**
 * createView returns a new CollapsibleProductsLayout per call, matching the class given to super.
 */
public class AlternativeProductsFactory extends BaseNavigableEntity<CollapsibleProductsLayout> {
    public AlternativeProductsFactory() {
        super(CollapsibleProductsLayout.class);
    }

    @Override
    public CollapsibleProductsLayout createView(Context context) {
        return new CollapsibleProductsLayout(context);
    }
}
