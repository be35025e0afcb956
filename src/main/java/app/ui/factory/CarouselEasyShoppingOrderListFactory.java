/*
 * Binds the entity to CarouselListView from app.siren.view. The class token given to super and the
 * view made in createView are the same, and each call yields a new list view.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.CarouselListView;

/**
 * createView returns a new CarouselListView per call, matching the class given to super.
 */
public class CarouselEasyShoppingOrderListFactory extends BaseNavigableEntity<CarouselListView> {
    public CarouselEasyShoppingOrderListFactory() {
        super(CarouselListView.class);
    }

    @Override
    public CarouselListView createView(Context context) {
        return new CarouselListView(context);
    }
}
