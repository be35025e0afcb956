/*
 * Gives the navigable base a TitleDetailLayout. The constructor records the class, and createView
 * builds a matching layout from the supplied Context, one new instance per call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleDetailLayout;

/**
 * createView returns a new TitleDetailLayout per call, matching the class given to super.
 */
public class CarouselDetailFactory extends BaseNavigableEntity<TitleDetailLayout> {
    public CarouselDetailFactory() {
        super(TitleDetailLayout.class);
    }

    @Override
    public TitleDetailLayout createView(Context context) {
        return new TitleDetailLayout(context);
    }
}
