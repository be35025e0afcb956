/*
 * Registers app.ui.cards.ListView with BaseNavigableEntity and builds it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.cards.ListView;

/**
 * createView returns a new ListView per call, matching the class given to super.
 */
public class ShoppingListInfoFactory extends BaseNavigableEntity<ListView> {
    /**
     * ListView here is the app.ui.cards class named in the import, not android.widget.ListView.
     */
    public ShoppingListInfoFactory() {
        super(ListView.class);
    }

    @Override
    public ListView createView(Context context) {
        return new ListView(context);
    }
}
