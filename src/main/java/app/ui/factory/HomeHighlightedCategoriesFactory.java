/*
 * Supplies ViewElementsLayout views from app.ui.elements to BaseNavigableEntity, keeping the
 * generic argument and class token the same type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.ViewElementsLayout;

/**
 * Passes ViewElementsLayout.class to the base, and createView returns a new instance every call.
 */
public class HomeHighlightedCategoriesFactory extends BaseNavigableEntity<ViewElementsLayout> {
    public HomeHighlightedCategoriesFactory() {
        super(ViewElementsLayout.class);
    }

    @Override
    public ViewElementsLayout createView(Context context) {
        // The caller's Context passes unchanged into the layout constructor, and the factory keeps
        // no state between calls.
        return new ViewElementsLayout(context);
    }
}
