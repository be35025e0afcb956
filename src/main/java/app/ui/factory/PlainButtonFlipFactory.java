/*
 * Specializes BaseNavigableEntity for InputFormPlainView. The class token goes up at construction,
 * and createView builds each view from the caller's Context with no extra setup.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.InputFormPlainView;

/**
 * createView returns a new InputFormPlainView per call, matching the class given to super.
 */
public class PlainButtonFlipFactory extends BaseNavigableEntity<InputFormPlainView> {
    public PlainButtonFlipFactory() {
        super(InputFormPlainView.class);
    }

    @Override
    public InputFormPlainView createView(Context context) {
        return new InputFormPlainView(context);
    }
}
