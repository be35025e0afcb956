/*
 * Binds KeySwitchLayout to the navigable-entity base and creates that layout from the supplied
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.KeySwitchLayout;

/**
 * createView returns a new KeySwitchLayout per call, matching the class given to super.
 */
public class SwitchKeyRowFactory extends BaseNavigableEntity<KeySwitchLayout> {
    public SwitchKeyRowFactory() {
        super(KeySwitchLayout.class);
    }

    @Override
    public KeySwitchLayout createView(Context context) {
        // One-argument construction: no XML attributes or initial switch state set here.
        return new KeySwitchLayout(context);
    }
}
