/*
 * Registers SelectableBadgeView with the navigable-entity base and constructs it from the supplied
 * Context on each request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.SelectableBadgeView;

/**
 * createView returns a new SelectableBadgeView per call, matching the class given to super.
 */
public class ToolbarWithBadgeFactory extends BaseNavigableEntity<SelectableBadgeView> {
    public ToolbarWithBadgeFactory() {
        super(SelectableBadgeView.class);
    }

    @Override
    public SelectableBadgeView createView(Context context) {
        // No selection state or badge value is set here; only the Context is passed.
        return new SelectableBadgeView(context);
    }
}
