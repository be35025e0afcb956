/*
 * Backs the entity with ImageTitleLayout. The class passed to super and the layout built in
 * createView must stay the same type, and each call yields a new layout.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageTitleLayout;

/**
 * createView returns a new ImageTitleLayout per call, matching the class given to super.
 */
public class CheckoutPayModeFactory extends BaseNavigableEntity<ImageTitleLayout> {
    public CheckoutPayModeFactory() {
        super(ImageTitleLayout.class);
    }

    @Override
    public ImageTitleLayout createView(Context context) {
        return new ImageTitleLayout(context);
    }
}
