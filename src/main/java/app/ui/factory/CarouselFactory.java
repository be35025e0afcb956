/*
 * Uses the CarouselView from app.widget.arrow, one of several same-named classes. The import
 * decides which; super and createView both follow it.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.arrow.CarouselView;

/**
 * createView returns a new CarouselView per call, matching the class given to super.
 */
public class CarouselFactory extends BaseNavigableEntity<CarouselView> {
    public CarouselFactory() {
        super(CarouselView.class);
    }

    @Override
    public CarouselView createView(Context context) {
        return new CarouselView(context);
    }
}
