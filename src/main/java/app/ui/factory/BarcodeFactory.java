/*
 * Declares BarcodeView as the view type and builds it on request. The Context from createView goes
 * straight to the constructor; any setup beyond that is not done here.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.BarcodeView;

/**
 * Passes BarcodeView.class to the base, and createView builds a fresh view each call.
 */
public class BarcodeFactory extends BaseNavigableEntity<BarcodeView> {
    public BarcodeFactory() {
        super(BarcodeView.class);
    }

    @Override
    public BarcodeView createView(Context context) {
        return new BarcodeView(context);
    }
}
