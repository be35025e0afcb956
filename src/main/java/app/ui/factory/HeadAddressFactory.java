/*
 * Supplies AddressDistanceCard views to BaseNavigableEntity and gives the base the matching class
 * token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.AddressDistanceCard;

/**
 * createView builds a new AddressDistanceCard on every call; the class passed to super matches
 * that type.
 */
public class HeadAddressFactory extends BaseNavigableEntity<AddressDistanceCard> {
    public HeadAddressFactory() {
        super(AddressDistanceCard.class);
    }

    @Override
    public AddressDistanceCard createView(Context context) {
        // The caller's Context passes unchanged into the card's constructor, and the factory keeps
        // no state between calls.
        return new AddressDistanceCard(context);
    }
}
