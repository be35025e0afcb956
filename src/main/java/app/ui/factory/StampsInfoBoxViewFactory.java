/*
 * Hooks ItemStampsCollectionInfoBox, imported from the ecommerce widget package, into the
 * navigable-entity base and creates it from the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.generic.ItemStampsCollectionInfoBox;

/**
 * createView returns a new ItemStampsCollectionInfoBox per call, matching the class given to super.
 */
public class StampsInfoBoxViewFactory extends BaseNavigableEntity<ItemStampsCollectionInfoBox> {
    public StampsInfoBoxViewFactory() {
        super(ItemStampsCollectionInfoBox.class);
    }

    @Override
    public ItemStampsCollectionInfoBox createView(Context context) {
        // The info box receives only the Context, with no attribute set or style.
        return new ItemStampsCollectionInfoBox(context);
    }
}
