/*
 * Supplies TitledCarouselView as this entity's view. The base gets the class at construction, and
 * createView returns a newly built carousel for the given Context, leaving any further setup to
 * the caller.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.TitledCarouselView;

/**
 * createView returns a new TitledCarouselView per call, matching the class given to super.
 */
public class CarouselHomeV2Factory extends BaseNavigableEntity<TitledCarouselView> {
    public CarouselHomeV2Factory() {
        super(TitledCarouselView.class);
    }

    @Override
    public TitledCarouselView createView(Context context) {
        return new TitledCarouselView(context);
    }
}
