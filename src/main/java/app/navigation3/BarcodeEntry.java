/*
 * Connects the EcommerceScanditScannerFragment screen to navigation, fixing its cache strategy and
 * number in the superclass constructor.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.scanner.EcommerceScanditScannerFragment;

/**
 * Returns a new EcommerceScanditScannerFragment on every call, using CONDITIONAL_USE_CACHE and
 * argument 1.
 */
public class BarcodeEntry extends BaseNavigableFragment {
    public BarcodeEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * No instance is kept by this route, so each visit starts with a new scanner fragment.
     */
    @Override
    public EcommerceScanditScannerFragment createFragment() {
        return new EcommerceScanditScannerFragment();
    }
}
