/*
 * Supplies ContainerImageLayout to BaseNavigableEntity and instantiates it from the Context given
 * to createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ContainerImageLayout;

/**
 * createView returns a new ContainerImageLayout per call, matching the class given to super.
 */
public class SingleBannerFactory extends BaseNavigableEntity<ContainerImageLayout> {
    /**
     * The class literal here must match both the generic argument and createView's type.
     */
    public SingleBannerFactory() {
        super(ContainerImageLayout.class);
    }

    @Override
    public ContainerImageLayout createView(Context context) {
        return new ContainerImageLayout(context);
    }
}
