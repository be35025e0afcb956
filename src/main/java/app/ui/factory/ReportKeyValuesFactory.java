/*
 * Binds KeyValueLayout to BaseNavigableEntity and instantiates it from a Context in createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.KeyValueLayout;

/**
 * createView returns a new KeyValueLayout per call, matching the class given to super.
 */
public class ReportKeyValuesFactory extends BaseNavigableEntity<KeyValueLayout> {
    /**
     * Only the class literal is passed up; the constructor takes no arguments.
     */
    public ReportKeyValuesFactory() {
        super(KeyValueLayout.class);
    }

    @Override
    public KeyValueLayout createView(Context context) {
        return new KeyValueLayout(context);
    }
}
