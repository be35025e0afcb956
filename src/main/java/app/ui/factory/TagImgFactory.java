/*
 * Gives the navigable-entity base ImageLayout as its view type and constructs it from the caller's
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageLayout;

/**
 * createView returns a new ImageLayout per call, matching the class given to super.
 */
public class TagImgFactory extends BaseNavigableEntity<ImageLayout> {
    public TagImgFactory() {
        super(ImageLayout.class);
    }

    @Override
    public ImageLayout createView(Context context) {
        // No image is set here; only the Context is passed.
        return new ImageLayout(context);
    }
}
