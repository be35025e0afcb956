/*
 * Supplies CarouselView views from app.siren.view to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.CarouselView;

/**
 * createView returns a new CarouselView per call, matching the class given to super.
 */
public class LanreRoCarouselFactory extends BaseNavigableEntity<CarouselView> {
    public LanreRoCarouselFactory() {
        super(CarouselView.class);
    }

    @Override
    public CarouselView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the carousel's one-argument
        // constructor.
        return new CarouselView(context);
    }
}
