/*
 * Registers ImageTitleBadgeLayout with the navigable-entity base and creates that layout from
 * whichever Context the caller gives.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ImageTitleBadgeLayout;

/**
 * createView returns a new ImageTitleBadgeLayout per call, matching the class given to super.
 */
public class TitleWithBadgeFactory extends BaseNavigableEntity<ImageTitleBadgeLayout> {
    public TitleWithBadgeFactory() {
        super(ImageTitleBadgeLayout.class);
    }

    @Override
    public ImageTitleBadgeLayout createView(Context context) {
        // No badge or title content is set here; only the Context is passed.
        return new ImageTitleBadgeLayout(context);
    }
}
