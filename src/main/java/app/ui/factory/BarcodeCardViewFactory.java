package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.BarcodeCardView;

/**
 * Passes BarcodeCardView.class to the base, and createView returns a new instance every call.
 */
public class BarcodeCardViewFactory extends BaseNavigableEntity<BarcodeCardView> {
    public BarcodeCardViewFactory() {
        super(BarcodeCardView.class);
    }

    @Override
    public BarcodeCardView createView(Context context) {
        return new BarcodeCardView(context);
    }
}
