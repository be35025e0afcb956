/*
 * Links this route class to the ActivateSubscriptionsSheet screen; apart from the fixed superclass
 * settings, it adds nothing but the factory method.
 */
package app.navigation3;

import app.navigation.BaseNavigableFragment;
import app.ui.elements.ActivateSubscriptionsSheet;
import it.galrivex.mobile.commonassets.model.INavigableEntity;

/**
 * Returns a new ActivateSubscriptionsSheet on every call, using CONDITIONAL_USE_CACHE and argument
 * 1.
 */
public class ContentRoute extends BaseNavigableFragment {
    public ContentRoute() {
        // Both arguments are literals, so every instance is configured the same way, and changing
        // the setting means editing this call.
        super(INavigableEntity.Strategy.CONDITIONAL_USE_CACHE, 1);
    }

    @Override
    public ActivateSubscriptionsSheet createFragment() {
        return new ActivateSubscriptionsSheet();
    }
}
