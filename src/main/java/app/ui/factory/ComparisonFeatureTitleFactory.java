/*
 * Binds the navigable-entity base to ImageTitleRow2 as the single view type this entity builds.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageTitleRow2;

/**
 * createView returns a new ImageTitleRow2 per call, matching the class given to super.
 */
public class ComparisonFeatureTitleFactory extends BaseNavigableEntity<ImageTitleRow2> {
    public ComparisonFeatureTitleFactory() {
        super(ImageTitleRow2.class);
    }

    /**
     * No attribute set or style is passed, only the Context the caller supplies.
     */
    @Override
    public ImageTitleRow2 createView(Context context) {
        return new ImageTitleRow2(context);
    }
}
