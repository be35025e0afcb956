/*
 * Supplies ElementImageView views from app.ui.elements2 to BaseNavigableEntity and gives the base
 * the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements2.ElementImageView;

/**
 * createView returns a new ElementImageView per call, matching the class given to super.
 */
public class LanreRoChosenStoreFactory extends BaseNavigableEntity<ElementImageView> {
    public LanreRoChosenStoreFactory() {
        // This token, the generic argument and the type built in createView must all stay
        // ElementImageView.
        super(ElementImageView.class);
    }

    @Override
    public ElementImageView createView(Context context) {
        return new ElementImageView(context);
    }
}
