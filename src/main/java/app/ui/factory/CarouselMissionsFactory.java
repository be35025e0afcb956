/*
 * Binds the base to MissionsCarousel from the view package. The constructor passes its class to
 * super, and createView creates a new MissionsCarousel directly from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import view.MissionsCarousel;

/**
 * createView returns a new MissionsCarousel per call, matching the class given to super.
 */
public class CarouselMissionsFactory extends BaseNavigableEntity<MissionsCarousel> {
    public CarouselMissionsFactory() {
        super(MissionsCarousel.class);
    }

    @Override
    public MissionsCarousel createView(Context context) {
        return new MissionsCarousel(context);
    }
}
