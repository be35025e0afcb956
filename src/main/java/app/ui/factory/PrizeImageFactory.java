/*
 * Binds BaseNavigableEntity to ContainerImageView from app.ui.widget, registering the class at
 * construction and building each view from the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.ContainerImageView;

/**
 * createView returns a new ContainerImageView per call, matching the class given to super.
 */
public class PrizeImageFactory extends BaseNavigableEntity<ContainerImageView> {
    public PrizeImageFactory() {
        super(ContainerImageView.class);
    }

    @Override
    public ContainerImageView createView(Context context) {
        return new ContainerImageView(context);
    }
}
