/*
 * Ties BaseNavigableEntity to ImageCardView. If the view type changes, the generic argument, the
 * class passed to super and the constructor in createView must all change together.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.ImageCardView;

/**
 * createView returns a new ImageCardView per call, matching the class given to super.
 */
public class BarAtlanticHomeCategoryFactory extends BaseNavigableEntity<ImageCardView> {
    public BarAtlanticHomeCategoryFactory() {
        super(ImageCardView.class);
    }

    @Override
    public ImageCardView createView(Context context) {
        return new ImageCardView(context);
    }
}
