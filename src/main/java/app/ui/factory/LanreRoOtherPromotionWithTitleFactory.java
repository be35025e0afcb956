/*
 * Supplies ContainerTitleImageView views from app.ui.widget to BaseNavigableEntity and gives the
 * base the matching class token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.ContainerTitleImageView;

/**
 * createView returns a new ContainerTitleImageView per call, matching the class given to super.
 */
public class LanreRoOtherPromotionWithTitleFactory extends BaseNavigableEntity<ContainerTitleImageView> {
    public LanreRoOtherPromotionWithTitleFactory() {
        super(ContainerTitleImageView.class);
    }

    @Override
    public ContainerTitleImageView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the view's one-argument
        // constructor, and a fresh object is returned every time.
        return new ContainerTitleImageView(context);
    }
}
