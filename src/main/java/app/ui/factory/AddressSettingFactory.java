/*
 * Pairs the base entity with ContactCard. The type argument keeps createView's return type in step
 * with the class literal handed to super.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cardview.ContactCard;

/**
 * createView returns a new ContactCard per call, matching the class given to super.
 */
public class AddressSettingFactory extends BaseNavigableEntity<ContactCard> {
    public AddressSettingFactory() {
        super(ContactCard.class);
    }

    @Override
    public ContactCard createView(Context context) {
        return new ContactCard(context);
    }
}
