package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.ViewElementsLayout;

/**
 * Passes ViewElementsLayout.class to the base, and createView returns a new instance every call.
 */
public class ViewElementsLayoutFactory extends BaseNavigableEntity<ViewElementsLayout> {
    public ViewElementsLayoutFactory() {
        super(ViewElementsLayout.class);
    }

    @Override
    public ViewElementsLayout createView(Context context) {
        return new ViewElementsLayout(context);
    }
}
