/*
 * Supplies SnappingCarouselView views from app.siren.view, not app.carousel, to
 * BaseNavigableEntity; the import alone decides which class is used.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.SnappingCarouselView;

/**
 * createView returns a new SnappingCarouselView per call, matching the class given to super.
 */
public class HomeCarouselFactory extends BaseNavigableEntity<SnappingCarouselView> {
    public HomeCarouselFactory() {
        super(SnappingCarouselView.class);
    }

    @Override
    public SnappingCarouselView createView(Context context) {
        // The Context goes directly to the app.siren.view carousel's one-argument constructor.
        return new SnappingCarouselView(context);
    }
}
