/*
 * Binds the navigable-entity base to SirenSwitch, a switch widget imported from the ecommerce
 * widget package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

/**
 * createView returns a new SirenSwitch per call, matching the class given to super.
 */
public class CookiePreferencesSwitchFactory extends BaseNavigableEntity<SirenSwitch> {
    public CookiePreferencesSwitchFactory() {
        super(SirenSwitch.class);
    }

    /**
     * Each call constructs an unshared SirenSwitch from the given Context, and no other arguments
     * are passed.
     */
    @Override
    public SirenSwitch createView(Context context) {
        return new SirenSwitch(context);
    }
}
