/*
 * Binds the navigable-entity base to ImageLabelLineLayout for the FourLabelsOneLine entity.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageLabelLineLayout;

/**
 * createView returns a new ImageLabelLineLayout per call, matching the class given to super.
 */
public class FourLabelsOneLineFactory extends BaseNavigableEntity<ImageLabelLineLayout> {
    /**
     * Keep this class token identical to the generic argument, because createView's return type
     * depends on it.
     */
    public FourLabelsOneLineFactory() {
        super(ImageLabelLineLayout.class);
    }

    /**
     * Builds the layout from the Context alone, with no attributes or style.
     */
    @Override
    public ImageLabelLineLayout createView(Context context) {
        return new ImageLabelLineLayout(context);
    }
}
