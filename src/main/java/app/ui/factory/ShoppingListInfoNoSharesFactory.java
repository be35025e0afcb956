/*
 * Binds InfoView from app.ui.card to BaseNavigableEntity and creates it from a given Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.InfoView;

/**
 * createView returns a new InfoView per call, matching the class given to super.
 */
public class ShoppingListInfoNoSharesFactory extends BaseNavigableEntity<InfoView> {
    public ShoppingListInfoNoSharesFactory() {
        super(InfoView.class);
    }

    /**
     * Nothing besides the Context is set on the view here.
     */
    @Override
    public InfoView createView(Context context) {
        return new InfoView(context);
    }
}
