/*
 * Makes TitleOnlyView this entity's view. The class token in the constructor and the view created
 * in createView are the same type, and each call builds a fresh view.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.TitleOnlyView;

/**
 * Passes TitleOnlyView.class to the base, and createView builds a fresh view each call.
 */
public class CategoryFactory extends BaseNavigableEntity<TitleOnlyView> {
    public CategoryFactory() {
        super(TitleOnlyView.class);
    }

    @Override
    public TitleOnlyView createView(Context context) {
        return new TitleOnlyView(context);
    }
}
