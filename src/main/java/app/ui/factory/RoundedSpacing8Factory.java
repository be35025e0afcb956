/*
 * Links AuthMediumView to BaseNavigableEntity and creates it from the Context the caller passes to
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.fragment.auth.AuthMediumView;

/**
 * createView returns a new AuthMediumView per call, matching the class given to super.
 */
public class RoundedSpacing8Factory extends BaseNavigableEntity<AuthMediumView> {
    /**
     * The class literal must stay in step with the generic argument and createView.
     */
    public RoundedSpacing8Factory() {
        super(AuthMediumView.class);
    }

    @Override
    public AuthMediumView createView(Context context) {
        return new AuthMediumView(context);
    }
}
