/*
 * List item whose view is AddressFormView, built by createView from the given Context.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.view.AddressFormView;

/**
 * Popup item: checks the delivery address: postcode and address fields (AddressFormView).
 */
public class AddressCheckPopup extends BaseViewItem implements ListItem {
    public AddressCheckPopup() {
        // Uses the same raw-Class cast as the other popups, since generic Class types do not
        // convert directly.
        super((Class<View>) (Class) AddressFormView.class);
    }

    @Override
    public Object createView(Context context) {
        return new AddressFormView(context);
    }
}
