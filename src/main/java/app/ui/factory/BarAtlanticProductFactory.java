/*
 * Pairs the navigable base with ProductSelectionView. The constructor registers the class and
 * createView constructs one from the Context, so nothing is reused: each call yields a distinct
 * view object for the caller to own.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.ProductSelectionView;

/**
 * Passes ProductSelectionView.class to the base, and createView returns a new instance on every
 * call.
 */
public class BarAtlanticProductFactory extends BaseNavigableEntity<ProductSelectionView> {
    public BarAtlanticProductFactory() {
        super(ProductSelectionView.class);
    }

    @Override
    public ProductSelectionView createView(Context context) {
        return new ProductSelectionView(context);
    }
}
