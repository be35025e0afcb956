/*
 * Makes ImageTitleBar this entity's view. The base gets the class at construction, and createView
 * returns a fresh ImageTitleBar built from the caller's Context each time.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageTitleBar;

/**
 * createView returns a new ImageTitleBar per call, matching the class given to super.
 */
public class CheckoutPayModeV2Factory extends BaseNavigableEntity<ImageTitleBar> {
    public CheckoutPayModeV2Factory() {
        super(ImageTitleBar.class);
    }

    @Override
    public ImageTitleBar createView(Context context) {
        return new ImageTitleBar(context);
    }
}
