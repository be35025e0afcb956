/*
 * Backs the entity with a SnapImageCarouselView. The class token goes to the base once; createView
 * then returns a newly built carousel for the Context, so views are never shared between callers.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.SnapImageCarouselView;

/**
 * createView returns a new SnapImageCarouselView per call, matching the class given to super.
 */
public class CarouselStepV1Factory extends BaseNavigableEntity<SnapImageCarouselView> {
    public CarouselStepV1Factory() {
        super(SnapImageCarouselView.class);
    }

    @Override
    public SnapImageCarouselView createView(Context context) {
        return new SnapImageCarouselView(context);
    }
}
