/*
 * Makes SnapCarouselView the entity's view type. The constructor reports the class to the base,
 * and createView builds a new carousel from the Context on every call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.SnapCarouselView;

/**
 * createView returns a new SnapCarouselView per call, matching the class given to super.
 */
public class CarouselHomeFactory extends BaseNavigableEntity<SnapCarouselView> {
    public CarouselHomeFactory() {
        super(SnapCarouselView.class);
    }

    @Override
    public SnapCarouselView createView(Context context) {
        return new SnapCarouselView(context);
    }
}
