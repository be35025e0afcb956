/*
 * Supplies ItemImage widgets to BaseNavigableEntity and gives the base the matching class token at
 * construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.generic.ItemImage;

/**
 * createView returns a new ItemImage per call, matching the class given to super.
 */
public class ImageItemFactory extends BaseNavigableEntity<ItemImage> {
    public ImageItemFactory() {
        super(ItemImage.class);
    }

    /**
     * Each call allocates a separate ItemImage, so no instance is shared between calls.
     */
    @Override
    public ItemImage createView(Context context) {
        return new ItemImage(context);
    }
}
