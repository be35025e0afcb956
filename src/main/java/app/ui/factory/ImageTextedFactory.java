/*
 * Supplies CountImageLinearLayout views from app.ui.elements2 to BaseNavigableEntity and gives the
 * base the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements2.CountImageLinearLayout;

/**
 * createView returns a new CountImageLinearLayout per call, matching the class given to super.
 */
public class ImageTextedFactory extends BaseNavigableEntity<CountImageLinearLayout> {
    public ImageTextedFactory() {
        // This token, the generic argument and the type built in createView must all stay
        // CountImageLinearLayout.
        super(CountImageLinearLayout.class);
    }

    @Override
    public CountImageLinearLayout createView(Context context) {
        return new CountImageLinearLayout(context);
    }
}
