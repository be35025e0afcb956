/*
 * Supplies ImageTitleCard views to BaseNavigableEntity and gives the base the matching class token
 * at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageTitleCard;

/**
 * createView returns a new ImageTitleCard per call, matching the class given to super.
 */
public class HomeCategoryFactory extends BaseNavigableEntity<ImageTitleCard> {
    public HomeCategoryFactory() {
        super(ImageTitleCard.class);
    }

    @Override
    public ImageTitleCard createView(Context context) {
        // Nothing here checks the Context; it goes directly to the card's one-argument
        // constructor.
        return new ImageTitleCard(context);
    }
}
