/*
 * Gives BaseNavigableEntity the NumberedItemView type: its class goes up through super, and
 * createView turns the caller's Context into a new view, storing nothing in this subclass.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.guide.NumberedItemView;

/**
 * Passes NumberedItemView.class to the base, and createView returns a new instance every call.
 */
public class MenuStepFactory extends BaseNavigableEntity<NumberedItemView> {
    public MenuStepFactory() {
        super(NumberedItemView.class);
    }

    @Override
    public NumberedItemView createView(Context context) {
        return new NumberedItemView(context);
    }
}
