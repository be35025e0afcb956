/*
 * Maps this entity to AuthLargeView, not the AuthSmallView that AuthPanelViewFactory builds. The
 * class literal and the type argument here must both name the large view.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.AuthLargeView;

/**
 * createView returns a new AuthLargeView per call, matching the class given to super.
 */
public class AuthFragmentFactory extends BaseNavigableEntity<AuthLargeView> {
    public AuthFragmentFactory() {
        super(AuthLargeView.class);
    }

    @Override
    public AuthLargeView createView(Context context) {
        return new AuthLargeView(context);
    }
}
