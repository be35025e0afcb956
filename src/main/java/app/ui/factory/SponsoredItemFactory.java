/*
 * Declares ProductQuantityItemView as this entity's view type, the same class SponsoredCellFactory
 * registers, and builds it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.productcard.ProductQuantityItemView;

/**
 * createView returns a new ProductQuantityItemView per call, matching the class given to super.
 */
public class SponsoredItemFactory extends BaseNavigableEntity<ProductQuantityItemView> {
    public SponsoredItemFactory() {
        super(ProductQuantityItemView.class);
    }

    @Override
    public ProductQuantityItemView createView(Context context) {
        // The construction here matches the cell entry exactly: one-argument constructor, no extra
        // setup.
        return new ProductQuantityItemView(context);
    }
}
