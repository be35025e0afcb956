/*
 * Ties BaseNavigableEntity to ProductDescriptionView from app.ui.widget, with the class token
 * supplied in the constructor and each view created from the given Context alone.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.ProductDescriptionView;

public class ProductAttributeFactory extends BaseNavigableEntity<ProductDescriptionView> {
    /**
     * The class handed to the base must stay the same type createView returns.
     */
    public ProductAttributeFactory() {
        super(ProductDescriptionView.class);
    }

    @Override
    public ProductDescriptionView createView(Context context) {
        return new ProductDescriptionView(context);
    }
}
