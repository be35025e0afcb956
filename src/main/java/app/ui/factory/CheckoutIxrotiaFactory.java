/*
 * Makes IxrotiaPointsView the entity's view type. The class goes to super at construction, and
 * createView returns a newly built IxrotiaPointsView from the Context, one separate view for every
 * call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ixrotia.view.IxrotiaPointsView;

/**
 * Passes IxrotiaPointsView.class to the base, and createView returns a new instance every call.
 */
public class CheckoutIxrotiaFactory extends BaseNavigableEntity<IxrotiaPointsView> {
    public CheckoutIxrotiaFactory() {
        super(IxrotiaPointsView.class);
    }

    @Override
    public IxrotiaPointsView createView(Context context) {
        return new IxrotiaPointsView(context);
    }
}
