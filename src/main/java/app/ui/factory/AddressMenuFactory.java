/*
 * Maps this entity to SimpleTitleView. The factory keeps no reference to the context or to the
 * views it creates, so each screen owns its own view.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.orders.SimpleTitleView;

/**
 * createView returns a new SimpleTitleView per call, matching the class given to super.
 */
public class AddressMenuFactory extends BaseNavigableEntity<SimpleTitleView> {
    public AddressMenuFactory() {
        super(SimpleTitleView.class);
    }

    @Override
    public SimpleTitleView createView(Context context) {
        return new SimpleTitleView(context);
    }
}
