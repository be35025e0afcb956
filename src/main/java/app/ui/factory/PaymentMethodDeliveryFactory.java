/*
 * Ties BaseNavigableEntity to MethodCard from app.cardview, passing its class to super and
 * building each card from the supplied Context, with nothing stored.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cardview.MethodCard;

/**
 * createView returns a new MethodCard per call, matching the class given to super.
 */
public class PaymentMethodDeliveryFactory extends BaseNavigableEntity<MethodCard> {
    public PaymentMethodDeliveryFactory() {
        super(MethodCard.class);
    }

    @Override
    public MethodCard createView(Context context) {
        return new MethodCard(context);
    }
}
