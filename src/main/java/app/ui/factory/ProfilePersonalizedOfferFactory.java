/*
 * Pairs TitleOnlyView with BaseNavigableEntity, handing its class to the base and constructing it
 * in createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.TitleOnlyView;

/**
 * createView returns a new TitleOnlyView per call, matching the class given to super.
 */
public class ProfilePersonalizedOfferFactory extends BaseNavigableEntity<TitleOnlyView> {
    public ProfilePersonalizedOfferFactory() {
        super(TitleOnlyView.class);
    }

    /**
     * The Context argument is the view's only input here.
     */
    @Override
    public TitleOnlyView createView(Context context) {
        return new TitleOnlyView(context);
    }
}
