/*
 * Supplies ImageCardView views from app.siren.view to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ImageCardView;

/**
 * createView returns a new ImageCardView per call, matching the class given to super.
 */
public class IxrotiaImageFactory extends BaseNavigableEntity<ImageCardView> {
    public IxrotiaImageFactory() {
        super(ImageCardView.class);
    }

    @Override
    public ImageCardView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the card's one-argument
        // constructor.
        return new ImageCardView(context);
    }
}
