/*
 * Route whose factory yields LanreRoResultDialogFragment from app.lanrero.ui, configured with the
 * same pair as ContentRoute and several other routes here.
 */
package app.navigation3;

import app.lanrero.ui.LanreRoResultDialogFragment;
import app.navigation.BaseNavigableFragment;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new LanreRoResultDialogFragment on every call, using CONDITIONAL_USE_CACHE and argument
 * 1.
 */
public class DeliveryDataRoute extends BaseNavigableFragment {
    public DeliveryDataRoute() {
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    /**
     * Returns the dialog fragment's own type, so code using this route directly needs no cast.
     */
    @Override
    public LanreRoResultDialogFragment createFragment() {
        return new LanreRoResultDialogFragment();
    }
}
