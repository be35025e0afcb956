/*
 * Makes ImageCard the entity's view. The constructor gives the class to the base and createView
 * wraps the Context in a new card.
 */
package app.ui.factory;

import android.content.Context;

import app.cardview.ImageCard;
import app.navigation.BaseNavigableEntity;

/**
 * Passes ImageCard.class to the base, and createView builds a fresh card each call.
 */
public class CarouselCardImageFactory extends BaseNavigableEntity<ImageCard> {
    public CarouselCardImageFactory() {
        super(ImageCard.class);
    }

    @Override
    public ImageCard createView(Context context) {
        return new ImageCard(context);
    }
}
