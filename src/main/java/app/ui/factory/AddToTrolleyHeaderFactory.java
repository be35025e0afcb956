/*
 * Each ProductPriceActionView is built from nothing but the context given to createView. The
 * factory is stateless, so calls from different screens never share a view.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.ProductPriceActionView;

/**
 * Passes ProductPriceActionView.class to the base, and createView returns a new instance on every
 * call.
 */
public class AddToTrolleyHeaderFactory extends BaseNavigableEntity<ProductPriceActionView> {
    public AddToTrolleyHeaderFactory() {
        super(ProductPriceActionView.class);
    }

    @Override
    public ProductPriceActionView createView(Context context) {
        return new ProductPriceActionView(context);
    }
}
