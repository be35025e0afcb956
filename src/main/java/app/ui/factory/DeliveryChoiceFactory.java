/*
 * Binds the navigable-entity base to RadioContainerView, so createView returns only that type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.RadioContainerView;

/**
 * createView returns a new RadioContainerView per call, matching the class given to super.
 */
public class DeliveryChoiceFactory extends BaseNavigableEntity<RadioContainerView> {
    public DeliveryChoiceFactory() {
        super(RadioContainerView.class);
    }

    /**
     * Builds a fresh RadioContainerView from the Context alone, with no attributes or style.
     */
    @Override
    public RadioContainerView createView(Context context) {
        return new RadioContainerView(context);
    }
}
