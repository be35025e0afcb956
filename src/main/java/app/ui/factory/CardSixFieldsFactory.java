/*
 * Uses DescriptionCardView as this entity's view type. The class passed to super and the card
 * built in createView must stay the same class; each call returns a separate card.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.DescriptionCardView;

/**
 * createView returns a new DescriptionCardView per call, matching the class given to super.
 */
public class CardSixFieldsFactory extends BaseNavigableEntity<DescriptionCardView> {
    public CardSixFieldsFactory() {
        super(DescriptionCardView.class);
    }

    @Override
    public DescriptionCardView createView(Context context) {
        return new DescriptionCardView(context);
    }
}
