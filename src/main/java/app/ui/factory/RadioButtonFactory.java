/*
 * Supplies RadioContainerView to BaseNavigableEntity, both as a class literal and as objects built
 * from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.RadioContainerView;

/**
 * Passes RadioContainerView.class to the base, and createView returns a new instance every call.
 */
public class RadioButtonFactory extends BaseNavigableEntity<RadioContainerView> {
    public RadioButtonFactory() {
        super(RadioContainerView.class);
    }

    /**
     * This factory does not keep the Context after construction.
     */
    @Override
    public RadioContainerView createView(Context context) {
        return new RadioContainerView(context);
    }
}
