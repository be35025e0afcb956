/*
 * Binds the navigable-entity base to ItemDeliveryView, fixing createView's return type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.ItemDeliveryView;

/**
 * Passes ItemDeliveryView.class to the base, and createView returns a new instance every call.
 */
public class DeliverySlotFactory extends BaseNavigableEntity<ItemDeliveryView> {
    public DeliverySlotFactory() {
        super(ItemDeliveryView.class);
    }

    /**
     * Forwards the Context unchanged to the constructor and keeps no reference to the result.
     */
    @Override
    public ItemDeliveryView createView(Context context) {
        return new ItemDeliveryView(context);
    }
}
