/*
 * Supplies CardContainerView views from app.siren.view to BaseNavigableEntity, keeping the generic
 * argument and class token aligned.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.CardContainerView;

/**
 * Passes CardContainerView.class to the base, and createView returns a new instance every call.
 */
public class LanreRoBannerFactory extends BaseNavigableEntity<CardContainerView> {
    public LanreRoBannerFactory() {
        super(CardContainerView.class);
    }

    @Override
    public CardContainerView createView(Context context) {
        // The caller's Context passes unchanged into the container constructor, and the factory
        // keeps no state between calls.
        return new CardContainerView(context);
    }
}
