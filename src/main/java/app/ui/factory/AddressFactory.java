/*
 * Builds the AddressCardView from the ecommerce.cards package. AddressBodyFactory uses a
 * same-named class from the views package, so the import decides which view appears.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ecommerce.cards.AddressCardView;

/**
 * createView returns a new AddressCardView per call, matching the class given to super.
 */
public class AddressFactory extends BaseNavigableEntity<AddressCardView> {
    public AddressFactory() {
        super(AddressCardView.class);
    }

    @Override
    public AddressCardView createView(Context context) {
        return new AddressCardView(context);
    }
}
