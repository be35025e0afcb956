/*
 * Uses CheckboxRowLayout as the entity's view. The class in super and the layout built in
 * createView must be the same type; the Context goes straight to the constructor.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.CheckboxRowLayout;

/**
 * Passes CheckboxRowLayout.class to the base, and createView returns a new instance every call.
 */
public class CheckboxFactory extends BaseNavigableEntity<CheckboxRowLayout> {
    public CheckboxFactory() {
        super(CheckboxRowLayout.class);
    }

    @Override
    public CheckboxRowLayout createView(Context context) {
        return new CheckboxRowLayout(context);
    }
}
