package app.navigation3;

import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.IxrotiaBarcodeFragment;

/**
 * Returns a new IxrotiaBarcodeFragment on every call, using CONDITIONAL_USE_CACHE and argument 1.
 */
public class AuthTertiaryEntry extends BaseNavigableFragment {
    public AuthTertiaryEntry() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public IxrotiaBarcodeFragment createFragment() {
        return new IxrotiaBarcodeFragment();
    }
}
