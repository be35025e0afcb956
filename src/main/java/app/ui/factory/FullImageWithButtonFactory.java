/*
 * Supplies ImageButtonLayout views to BaseNavigableEntity and hands the base the matching class
 * token when the factory is built.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageButtonLayout;

/**
 * createView returns a new ImageButtonLayout per call, matching the class given to super.
 */
public class FullImageWithButtonFactory extends BaseNavigableEntity<ImageButtonLayout> {
    public FullImageWithButtonFactory() {
        // This class token must name the same type as the generic argument and as the object that
        // createView returns.
        super(ImageButtonLayout.class);
    }

    @Override
    public ImageButtonLayout createView(Context context) {
        return new ImageButtonLayout(context);
    }
}
