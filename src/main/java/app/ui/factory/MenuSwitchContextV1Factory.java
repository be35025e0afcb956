/*
 * Binds BaseNavigableEntity to EnotecaSplitView by passing its class at construction, then builds
 * each view solely from the given Context; this subclass adds no fields or other setup.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.orders.EnotecaSplitView;

/**
 * Passes EnotecaSplitView.class to the base, and createView returns a new instance every call.
 */
public class MenuSwitchContextV1Factory extends BaseNavigableEntity<EnotecaSplitView> {
    public MenuSwitchContextV1Factory() {
        super(EnotecaSplitView.class);
    }

    @Override
    public EnotecaSplitView createView(Context context) {
        return new EnotecaSplitView(context);
    }
}
