/*
 * Gives the navigable base a BarcodeCardView to show. The constructor fixes the view class once;
 * createView then wraps the caller's Context in a new card and hands it back unconfigured.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.BarcodeCardView;

/**
 * Passes BarcodeCardView.class to the base, and createView returns a new instance every call.
 */
public class BarCodeImageWithLabelsFactory extends BaseNavigableEntity<BarcodeCardView> {
    public BarCodeImageWithLabelsFactory() {
        super(BarcodeCardView.class);
    }

    @Override
    public BarcodeCardView createView(Context context) {
        return new BarcodeCardView(context);
    }
}
