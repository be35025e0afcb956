/*
 * Binds the navigable-entity base to ImageOverlayView, imported from the dialogs package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.dialogs.ImageOverlayView;

/**
 * createView returns a new ImageOverlayView per call, matching the class given to super.
 */
public class EasyShoppingLdsFactory extends BaseNavigableEntity<ImageOverlayView> {
    public EasyShoppingLdsFactory() {
        super(ImageOverlayView.class);
    }

    /**
     * Forwards the Context alone and keeps no reference, so every caller gets an unshared overlay.
     */
    @Override
    public ImageOverlayView createView(Context context) {
        return new ImageOverlayView(context);
    }
}
