/*
 * Maps this entity to IconDescriptionView. createView builds it from the given context alone, and
 * the type argument keeps the returned type in step with the base's class.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.IconDescriptionView;

/**
 * createView returns a new IconDescriptionView per call, matching the class given to super.
 */
public class BarAtlanticCreateMenuFactory extends BaseNavigableEntity<IconDescriptionView> {
    public BarAtlanticCreateMenuFactory() {
        super(IconDescriptionView.class);
    }

    @Override
    public IconDescriptionView createView(Context context) {
        return new IconDescriptionView(context);
    }
}
