/*
 * Registers AlternateProductsView with the navigable-entity base, so both the declared type and
 * the constructed view are that class.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.AlternateProductsView;

/**
 * Passes AlternateProductsView.class to the base, and createView builds a fresh view each call.
 */
public class SwitchCellFactory extends BaseNavigableEntity<AlternateProductsView> {
    public SwitchCellFactory() {
        super(AlternateProductsView.class);
    }

    @Override
    public AlternateProductsView createView(Context context) {
        // The view gets just the Context; no products are attached at construction.
        return new AlternateProductsView(context);
    }
}
