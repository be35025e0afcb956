/*
 * Supplies TextFieldLayout views to BaseNavigableEntity and gives the base the matching class
 * token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TextFieldLayout;

/**
 * createView returns a new TextFieldLayout per call, matching the class given to super.
 */
public class LargeTextFieldFactory extends BaseNavigableEntity<TextFieldLayout> {
    public LargeTextFieldFactory() {
        super(TextFieldLayout.class);
    }

    @Override
    public TextFieldLayout createView(Context context) {
        // The caller's Context passes unchanged into the layout constructor, and the factory keeps
        // no state between calls.
        return new TextFieldLayout(context);
    }
}
