/*
 * Supplies AuthSmallView as this entity's view. Each createView call builds one from the given
 * context, and the factory holds nothing between calls.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.AuthSmallView;

/**
 * createView returns a new AuthSmallView per call, matching the class given to super.
 */
public class AuthPanelViewFactory extends BaseNavigableEntity<AuthSmallView> {
    public AuthPanelViewFactory() {
        super(AuthSmallView.class);
    }

    @Override
    public AuthSmallView createView(Context context) {
        return new AuthSmallView(context);
    }
}
