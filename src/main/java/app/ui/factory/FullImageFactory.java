/*
 * Supplies ImageFrameLayout views to BaseNavigableEntity and hands the base the matching class
 * token when the factory is built.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageFrameLayout;

/**
 * createView returns a new ImageFrameLayout per call, matching the class given to super.
 */
public class FullImageFactory extends BaseNavigableEntity<ImageFrameLayout> {
    public FullImageFactory() {
        super(ImageFrameLayout.class);
    }

    @Override
    public ImageFrameLayout createView(Context context) {
        // The caller's Context passes unchanged into the view constructor, and the factory keeps
        // no state between calls.
        return new ImageFrameLayout(context);
    }
}
