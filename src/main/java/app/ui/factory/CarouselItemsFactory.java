/*
 * Uses the CarouselView from app.ui.widget, chosen by the import. The constructor and createView
 * both refer to that class.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.CarouselView;

/**
 * createView returns a new CarouselView per call, matching the class given to super.
 */
public class CarouselItemsFactory extends BaseNavigableEntity<CarouselView> {
    public CarouselItemsFactory() {
        super(CarouselView.class);
    }

    @Override
    public CarouselView createView(Context context) {
        return new CarouselView(context);
    }
}
