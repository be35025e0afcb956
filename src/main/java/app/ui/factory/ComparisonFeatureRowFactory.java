/*
 * Binds the navigable-entity base to DeletableRowView, which comes from the ecommerce view
 * package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ecommerce.view.DeletableRowView;

/**
 * createView returns a new DeletableRowView per call, matching the class given to super.
 */
public class ComparisonFeatureRowFactory extends BaseNavigableEntity<DeletableRowView> {
    /**
     * This token and the generic argument must stay in step, because createView's return type
     * follows the argument.
     */
    public ComparisonFeatureRowFactory() {
        super(DeletableRowView.class);
    }

    @Override
    public DeletableRowView createView(Context context) {
        return new DeletableRowView(context);
    }
}
