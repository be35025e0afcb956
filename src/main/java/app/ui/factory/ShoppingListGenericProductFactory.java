/*
 * Pairs ProductView from app.ui.views2 with BaseNavigableEntity and constructs it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ProductView;

/**
 * Passes ProductView.class to the base, and createView builds a fresh view each call.
 */
public class ShoppingListGenericProductFactory extends BaseNavigableEntity<ProductView> {
    public ShoppingListGenericProductFactory() {
        super(ProductView.class);
    }

    /**
     * Only the Context is given to the view; the factory stores nothing.
     */
    @Override
    public ProductView createView(Context context) {
        return new ProductView(context);
    }
}
