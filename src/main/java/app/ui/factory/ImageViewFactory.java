/*
 * Registers PriceRangeView with the navigation base class by passing its class to super, and
 * builds a new instance from each supplied context.
 */
package app.ui.factory;

import android.content.Context;

import app.filters.PriceRangeView;
import app.navigation.BaseNavigableEntity;

public class ImageViewFactory extends BaseNavigableEntity<PriceRangeView> {
    public ImageViewFactory() {
        super(PriceRangeView.class);
    }

    @Override
    public PriceRangeView createView(Context context) {
        return new PriceRangeView(context);
    }
}
