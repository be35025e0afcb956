/*
 * Supplies KeySwitchRowLayout views to BaseNavigableEntity and gives the base the matching class
 * token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.KeySwitchRowLayout;

/**
 * createView returns a new KeySwitchRowLayout per call, matching the class given to super.
 */
public class KeySwitchRowFactory extends BaseNavigableEntity<KeySwitchRowLayout> {
    public KeySwitchRowFactory() {
        super(KeySwitchRowLayout.class);
    }

    /**
     * Each call allocates a separate row layout, so two calls never share one instance.
     */
    @Override
    public KeySwitchRowLayout createView(Context context) {
        return new KeySwitchRowLayout(context);
    }
}
