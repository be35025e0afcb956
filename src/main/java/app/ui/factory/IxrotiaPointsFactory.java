/*
 * Supplies IxrotiaBalanceView views to BaseNavigableEntity, keeping the generic argument and class
 * token the same type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ixrotia.view.IxrotiaBalanceView;

/**
 * Passes IxrotiaBalanceView.class to the base, and createView returns a new instance every call.
 */
public class IxrotiaPointsFactory extends BaseNavigableEntity<IxrotiaBalanceView> {
    public IxrotiaPointsFactory() {
        // This token, the generic argument and the type built in createView must all stay
        // IxrotiaBalanceView.
        super(IxrotiaBalanceView.class);
    }

    @Override
    public IxrotiaBalanceView createView(Context context) {
        return new IxrotiaBalanceView(context);
    }
}
