/*
 * Binds BaseNavigableEntity to the ProductCardView from app.view. The import picks this class over
 * the same-named classes in other packages that sibling factories use.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.view.ProductCardView;

/**
 * createView returns a new ProductCardView per call, matching the class given to super.
 */
public class PaymentMethodCardFactory extends BaseNavigableEntity<ProductCardView> {
    public PaymentMethodCardFactory() {
        super(ProductCardView.class);
    }

    @Override
    public ProductCardView createView(Context context) {
        return new ProductCardView(context);
    }
}
