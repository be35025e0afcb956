/*
 * Binds the navigable-entity base to ContainerCardLayout, which is the return type of createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ContainerCardLayout;

/**
 * createView returns a new ContainerCardLayout per call, matching the class given to super.
 */
public class DeliveryLegendFactory extends BaseNavigableEntity<ContainerCardLayout> {
    public DeliveryLegendFactory() {
        super(ContainerCardLayout.class);
    }

    /**
     * Builds the layout from the Context alone, so every caller receives its own unshared
     * instance.
     */
    @Override
    public ContainerCardLayout createView(Context context) {
        return new ContainerCardLayout(context);
    }
}
