/*
 * Supplies CardContainerView, from app.ui.widget, to BaseNavigableEntity and builds it from a
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.CardContainerView;

/**
 * createView returns a new CardContainerView per call, matching the class given to super.
 */
public class ServiceCardFactory extends BaseNavigableEntity<CardContainerView> {
    public ServiceCardFactory() {
        super(CardContainerView.class);
    }

    /**
     * The factory holds no fields, so one call cannot affect the next.
     */
    @Override
    public CardContainerView createView(Context context) {
        return new CardContainerView(context);
    }
}
