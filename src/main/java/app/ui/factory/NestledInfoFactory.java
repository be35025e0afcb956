/*
 * Binds BaseNavigableEntity to InfoRowLayout: super gets its class token, createView builds the
 * layout from the caller's Context, and this subclass keeps nothing between calls.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.InfoRowLayout;

/**
 * createView returns a new InfoRowLayout per call, matching the class given to super.
 */
public class NestledInfoFactory extends BaseNavigableEntity<InfoRowLayout> {
    public NestledInfoFactory() {
        super(InfoRowLayout.class);
    }

    @Override
    public InfoRowLayout createView(Context context) {
        return new InfoRowLayout(context);
    }
}
