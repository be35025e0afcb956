/*
 * Binds the navigable-entity base to ImageDescriptionView, a different type from
 * DoubleImageFactory's TwoImageCard.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views3.ImageDescriptionView;

/**
 * createView returns a new ImageDescriptionView per call, matching the class given to super.
 */
public class DoubleImageV2Factory extends BaseNavigableEntity<ImageDescriptionView> {
    public DoubleImageV2Factory() {
        super(ImageDescriptionView.class);
    }

    /**
     * The view is built from the Context only, with no attribute set, style or cached instance.
     */
    @Override
    public ImageDescriptionView createView(Context context) {
        return new ImageDescriptionView(context);
    }
}
