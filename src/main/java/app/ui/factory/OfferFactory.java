/*
 * Binds BaseNavigableEntity to ContainerLayout, supplying the class token at construction and
 * wrapping the caller's Context in a new layout on every createView call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ContainerLayout;

/**
 * createView returns a new ContainerLayout per call, matching the class given to super.
 */
public class OfferFactory extends BaseNavigableEntity<ContainerLayout> {
    public OfferFactory() {
        super(ContainerLayout.class);
    }

    @Override
    public ContainerLayout createView(Context context) {
        return new ContainerLayout(context);
    }
}
