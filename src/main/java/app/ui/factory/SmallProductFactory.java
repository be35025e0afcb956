/*
 * Connects ProductCompactItemView, from app.productcard, to BaseNavigableEntity and builds it from
 * a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.productcard.ProductCompactItemView;

/**
 * createView returns a new ProductCompactItemView per call, matching the class given to super.
 */
public class SmallProductFactory extends BaseNavigableEntity<ProductCompactItemView> {
    /**
     * The literal passed up and the type built in createView must stay the same.
     */
    public SmallProductFactory() {
        super(ProductCompactItemView.class);
    }

    @Override
    public ProductCompactItemView createView(Context context) {
        return new ProductCompactItemView(context);
    }
}
