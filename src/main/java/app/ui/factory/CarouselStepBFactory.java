/*
 * Uses EightImagesView as the entity's view. The class named in super matches the one built in
 * createView, and each call returns a fresh view made from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.EightImagesView;

/**
 * createView returns a new EightImagesView per call, matching the class given to super.
 */
public class CarouselStepBFactory extends BaseNavigableEntity<EightImagesView> {
    public CarouselStepBFactory() {
        super(EightImagesView.class);
    }

    @Override
    public EightImagesView createView(Context context) {
        return new EightImagesView(context);
    }
}
