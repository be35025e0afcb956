/*
 * Supplies SnappingCarouselView views from app.carousel, not app.siren.view, to
 * BaseNavigableEntity; the import alone decides which class is used.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.carousel.SnappingCarouselView;

/**
 * createView returns a new SnappingCarouselView per call, matching the class given to super.
 */
public class HomeCarouselCollectionFactory extends BaseNavigableEntity<SnappingCarouselView> {
    public HomeCarouselCollectionFactory() {
        // This token resolves through the same import, so it names the app.carousel type.
        super(SnappingCarouselView.class);
    }

    @Override
    public SnappingCarouselView createView(Context context) {
        return new SnappingCarouselView(context);
    }
}
