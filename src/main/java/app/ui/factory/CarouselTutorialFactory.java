/*
 * Binds the navigable base to ElementCardView. createView passes the Context into a new
 * ElementCardView, the same class handed to super in the constructor, so the two stay consistent.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.ElementCardView;

/**
 * createView returns a new ElementCardView per call, matching the class given to super.
 */
public class CarouselTutorialFactory extends BaseNavigableEntity<ElementCardView> {
    public CarouselTutorialFactory() {
        super(ElementCardView.class);
    }

    @Override
    public ElementCardView createView(Context context) {
        return new ElementCardView(context);
    }
}
