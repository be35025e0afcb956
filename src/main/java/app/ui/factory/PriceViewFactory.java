/*
 * Registers ProductSummaryView with the navigation base class by passing its class to super, and
 * builds a new instance from each supplied context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ProductSummaryView;

public class PriceViewFactory extends BaseNavigableEntity<ProductSummaryView> {
    public PriceViewFactory() {
        super(ProductSummaryView.class);
    }

    @Override
    public ProductSummaryView createView(Context context) {
        return new ProductSummaryView(context);
    }
}
