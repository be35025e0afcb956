/*
 * Maps this entity to ImageOnlyLayout. The type argument gives createView an ImageOnlyLayout
 * return type, so callers need no cast after creation.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageOnlyLayout;

/**
 * createView returns a new ImageOnlyLayout per call, matching the class given to super.
 */
public class AddressBillingOtherFactory extends BaseNavigableEntity<ImageOnlyLayout> {
    public AddressBillingOtherFactory() {
        super(ImageOnlyLayout.class);
    }

    @Override
    public ImageOnlyLayout createView(Context context) {
        return new ImageOnlyLayout(context);
    }
}
