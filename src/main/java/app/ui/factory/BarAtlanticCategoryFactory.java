/*
 * Ties this entity to ImageContainerView through both the type argument and the class literal.
 * createView's result therefore needs no cast and matches what the base was given.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.ImageContainerView;

/**
 * Passes ImageContainerView.class to the base, and createView returns a new instance every call.
 */
public class BarAtlanticCategoryFactory extends BaseNavigableEntity<ImageContainerView> {
    public BarAtlanticCategoryFactory() {
        super(ImageContainerView.class);
    }

    @Override
    public ImageContainerView createView(Context context) {
        return new ImageContainerView(context);
    }
}
