/*
 * Ties the navigable-entity base to ExtraSpacerView and builds that spacer from whatever Context
 * the caller supplies.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ExtraSpacerView;

/**
 * createView returns a new ExtraSpacerView per call, matching the class given to super.
 */
public class Spacing3XLFactory extends BaseNavigableEntity<ExtraSpacerView> {
    public Spacing3XLFactory() {
        super(ExtraSpacerView.class);
    }

    @Override
    public ExtraSpacerView createView(Context context) {
        // Only the Context is passed on, with no attribute set or style.
        return new ExtraSpacerView(context);
    }
}
