package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.BarcodeView;

/**
 * Passes BarcodeView.class to the base, and createView builds a fresh view each call.
 */
public class BarcodeViewFactory extends BaseNavigableEntity<BarcodeView> {
    public BarcodeViewFactory() {
        super(BarcodeView.class);
    }

    @Override
    public BarcodeView createView(Context context) {
        return new BarcodeView(context);
    }
}
