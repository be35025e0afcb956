/*
 * Registers ContainerCardLayout with BaseNavigableEntity and creates it from whichever Context the
 * caller provides.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ContainerCardLayout;

/**
 * createView returns a new ContainerCardLayout per call, matching the class given to super.
 */
public class ProfileVirtualCardFactory extends BaseNavigableEntity<ContainerCardLayout> {
    /**
     * Changing the view type means editing the generic argument, this literal and createView
     * together.
     */
    public ProfileVirtualCardFactory() {
        super(ContainerCardLayout.class);
    }

    @Override
    public ContainerCardLayout createView(Context context) {
        return new ContainerCardLayout(context);
    }
}
