/*
 * Binds the navigable-entity base to ProductViewToggle, imported from the filters package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.filters.ProductViewToggle;

/**
 * createView returns a new ProductViewToggle per call, matching the class given to super.
 */
public class FilterOrderFactory extends BaseNavigableEntity<ProductViewToggle> {
    public FilterOrderFactory() {
        super(ProductViewToggle.class);
    }

    /**
     * Builds the toggle from the Context only and keeps no reference between calls.
     */
    @Override
    public ProductViewToggle createView(Context context) {
        return new ProductViewToggle(context);
    }
}
