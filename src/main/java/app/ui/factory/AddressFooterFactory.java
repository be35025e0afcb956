/*
 * Ties the base entity to ImageCardLayout through both the type argument and the class literal.
 * The only input createView uses is the context of each call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageCardLayout;

/**
 * Passes ImageCardLayout.class to the base, and createView never reuses an earlier instance.
 */
public class AddressFooterFactory extends BaseNavigableEntity<ImageCardLayout> {
    public AddressFooterFactory() {
        super(ImageCardLayout.class);
    }

    @Override
    public ImageCardLayout createView(Context context) {
        return new ImageCardLayout(context);
    }
}
