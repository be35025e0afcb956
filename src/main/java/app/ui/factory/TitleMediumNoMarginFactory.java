/*
 * Binds TitleLinearLayoutC to the navigable-entity base and creates that layout from the caller's
 * Context on each request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleLinearLayoutC;

/**
 * createView returns a new TitleLinearLayoutC per call, matching the class given to super.
 */
public class TitleMediumNoMarginFactory extends BaseNavigableEntity<TitleLinearLayoutC> {
    public TitleMediumNoMarginFactory() {
        super(TitleLinearLayoutC.class);
    }

    @Override
    public TitleLinearLayoutC createView(Context context) {
        // The layout receives only the Context, with no attribute set or style.
        return new TitleLinearLayoutC(context);
    }
}
