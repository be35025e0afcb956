/*
 * Supplies ImageLineView views from app.ui.views to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.ImageLineView;

/**
 * createView returns a new ImageLineView per call, matching the class given to super.
 */
public class IconsFactory extends BaseNavigableEntity<ImageLineView> {
    public IconsFactory() {
        super(ImageLineView.class);
    }

    @Override
    public ImageLineView createView(Context context) {
        // The caller's Context passes unchanged into the view constructor, and no state is kept.
        return new ImageLineView(context);
    }
}
