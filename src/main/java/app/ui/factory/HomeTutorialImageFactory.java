/*
 * Supplies ImageTitleLayout2 views to BaseNavigableEntity and gives the base the matching class
 * token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageTitleLayout2;

/**
 * createView returns a new ImageTitleLayout2 per call, matching the class given to super.
 */
public class HomeTutorialImageFactory extends BaseNavigableEntity<ImageTitleLayout2> {
    public HomeTutorialImageFactory() {
        // The trailing 2 is part of the class name and must match in the token, the generic
        // argument and createView.
        super(ImageTitleLayout2.class);
    }

    @Override
    public ImageTitleLayout2 createView(Context context) {
        return new ImageTitleLayout2(context);
    }
}
