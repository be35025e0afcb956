/*
 * Makes SnapCarouselView2 this entity's view type. The constructor registers the class, and
 * createView builds a new SnapCarouselView2 from the supplied Context each time it runs.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.SnapCarouselView2;

/**
 * createView returns a new SnapCarouselView2 per call, matching the class given to super.
 */
public class CarouselStepBV1Factory extends BaseNavigableEntity<SnapCarouselView2> {
    public CarouselStepBV1Factory() {
        super(SnapCarouselView2.class);
    }

    @Override
    public SnapCarouselView2 createView(Context context) {
        return new SnapCarouselView2(context);
    }
}
