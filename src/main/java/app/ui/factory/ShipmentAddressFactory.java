/*
 * Registers AddressRowView with BaseNavigableEntity and constructs it from a Context in
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.address.AddressRowView;

/**
 * Passes AddressRowView.class to the base, and createView builds a fresh view each call.
 */
public class ShipmentAddressFactory extends BaseNavigableEntity<AddressRowView> {
    public ShipmentAddressFactory() {
        super(AddressRowView.class);
    }

    /**
     * Nothing other than the Context reaches the new view from here.
     */
    @Override
    public AddressRowView createView(Context context) {
        return new AddressRowView(context);
    }
}
