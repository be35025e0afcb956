/*
 * Specializes BaseNavigableEntity for IconImageView from app.ui.components, registering its class
 * and building a new view from the caller's Context on every call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.IconImageView;

/**
 * Passes IconImageView.class to the base, and createView builds a fresh view each call.
 */
public class ProfileAddressFactory extends BaseNavigableEntity<IconImageView> {
    public ProfileAddressFactory() {
        super(IconImageView.class);
    }

    @Override
    public IconImageView createView(Context context) {
        return new IconImageView(context);
    }
}
