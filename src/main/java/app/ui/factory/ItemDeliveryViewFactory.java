package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.ItemDeliveryView;

/**
 * Passes ItemDeliveryView.class to the base, and createView returns a new instance every call.
 */
public class ItemDeliveryViewFactory extends BaseNavigableEntity<ItemDeliveryView> {
    public ItemDeliveryViewFactory() {
        super(ItemDeliveryView.class);
    }

    @Override
    public ItemDeliveryView createView(Context context) {
        return new ItemDeliveryView(context);
    }
}
