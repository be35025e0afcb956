/*
 * Binds the navigable-entity base to AmountRowView for the delivery-cost entity.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.AmountRowView;

/**
 * createView returns a new AmountRowView per call, matching the class given to super.
 */
public class DeliveryCostFactory extends BaseNavigableEntity<AmountRowView> {
    /**
     * Change this token together with the generic argument if the row view is ever swapped.
     */
    public DeliveryCostFactory() {
        super(AmountRowView.class);
    }

    @Override
    public AmountRowView createView(Context context) {
        return new AmountRowView(context);
    }
}
