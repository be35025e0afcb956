package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.address.AddressRowView;

/**
 * Passes AddressRowView.class to the base, and createView builds a fresh view each call.
 */
public class AddressRowViewFactory extends BaseNavigableEntity<AddressRowView> {
    public AddressRowViewFactory() {
        super(AddressRowView.class);
    }

    @Override
    public AddressRowView createView(Context context) {
        return new AddressRowView(context);
    }
}
