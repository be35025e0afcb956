/*
 * Supplies ZoomableImageView views from app.product.view to BaseNavigableEntity and gives the base
 * the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.product.view.ZoomableImageView;

/**
 * createView returns a new ZoomableImageView per call, matching the class given to super.
 */
public class ImageZoomFactory extends BaseNavigableEntity<ZoomableImageView> {
    public ImageZoomFactory() {
        super(ZoomableImageView.class);
    }

    @Override
    public ZoomableImageView createView(Context context) {
        // The caller's Context passes unchanged into the view constructor, and the factory keeps
        // no state between calls.
        return new ZoomableImageView(context);
    }
}
