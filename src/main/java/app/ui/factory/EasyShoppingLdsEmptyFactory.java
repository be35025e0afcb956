/*
 * Binds the navigable-entity base to ThemedImageView for the EasyShoppingLdsEmpty entity.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.ThemedImageView;

/**
 * createView returns a new ThemedImageView per call, matching the class given to super.
 */
public class EasyShoppingLdsEmptyFactory extends BaseNavigableEntity<ThemedImageView> {
    /**
     * The class given here must match the generic argument, which fixes createView's return type.
     */
    public EasyShoppingLdsEmptyFactory() {
        super(ThemedImageView.class);
    }

    @Override
    public ThemedImageView createView(Context context) {
        return new ThemedImageView(context);
    }
}
