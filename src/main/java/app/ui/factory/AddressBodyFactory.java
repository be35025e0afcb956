/*
 * Uses the AddressCardView imported from the views package. That is a different class from the one
 * AddressFactory builds from ecommerce.cards.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import views.AddressCardView;

/**
 * createView returns a new AddressCardView per call, matching the class given to super.
 */
public class AddressBodyFactory extends BaseNavigableEntity<AddressCardView> {
    public AddressBodyFactory() {
        super(AddressCardView.class);
    }

    @Override
    public AddressCardView createView(Context context) {
        return new AddressCardView(context);
    }
}
