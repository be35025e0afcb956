/*
 * Registers ImageCardView from the arrow widget package with the navigable-entity base and builds
 * it from the supplied Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.arrow.ImageCardView;

/**
 * createView returns a new ImageCardView per call, matching the class given to super.
 */
public class TutorialHeadFactory extends BaseNavigableEntity<ImageCardView> {
    public TutorialHeadFactory() {
        super(ImageCardView.class);
    }

    @Override
    public ImageCardView createView(Context context) {
        // No image is set at construction; only the Context is passed.
        return new ImageCardView(context);
    }
}
