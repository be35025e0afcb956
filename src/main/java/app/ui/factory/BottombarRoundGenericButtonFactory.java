/*
 * Makes ButtonLayout the view for this entity. The base learns the class from the constructor;
 * createView then creates a fresh ButtonLayout from the given Context and returns it.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ButtonLayout;

/**
 * createView returns a new ButtonLayout per call, matching the class given to super.
 */
public class BottombarRoundGenericButtonFactory extends BaseNavigableEntity<ButtonLayout> {
    public BottombarRoundGenericButtonFactory() {
        super(ButtonLayout.class);
    }

    @Override
    public ButtonLayout createView(Context context) {
        return new ButtonLayout(context);
    }
}
