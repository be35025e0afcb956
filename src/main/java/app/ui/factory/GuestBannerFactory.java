/*
 * Supplies ImageContainerView views from app.siren.view to BaseNavigableEntity, and the class
 * token given to the base names that same type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ImageContainerView;

/**
 * createView returns a new ImageContainerView per call, matching the class given to super.
 */
public class GuestBannerFactory extends BaseNavigableEntity<ImageContainerView> {
    public GuestBannerFactory() {
        super(ImageContainerView.class);
    }

    @Override
    public ImageContainerView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the view's one-argument
        // constructor.
        return new ImageContainerView(context);
    }
}
