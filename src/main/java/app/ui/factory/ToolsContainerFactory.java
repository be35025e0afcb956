/*
 * Binds ItemToolsContainer from the ecommerce shopping-list widget package to the navigable-entity
 * base and builds it from the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.shoppingList.ItemToolsContainer;

/**
 * createView returns a new ItemToolsContainer per call, matching the class given to super.
 */
public class ToolsContainerFactory extends BaseNavigableEntity<ItemToolsContainer> {
    public ToolsContainerFactory() {
        super(ItemToolsContainer.class);
    }

    @Override
    public ItemToolsContainer createView(Context context) {
        // The container receives only the Context; no tools are added at construction.
        return new ItemToolsContainer(context);
    }
}
