/*
 * Uses the CarouselView from app.ui.components, selected by the import. Both the super call and
 * createView depend on that import.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.CarouselView;

/**
 * createView returns a new CarouselView per call, matching the class given to super.
 */
public class CarouselStepFactory extends BaseNavigableEntity<CarouselView> {
    public CarouselStepFactory() {
        super(CarouselView.class);
    }

    @Override
    public CarouselView createView(Context context) {
        return new CarouselView(context);
    }
}
