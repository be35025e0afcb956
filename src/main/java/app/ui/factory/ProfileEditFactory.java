/*
 * Binds BaseNavigableEntity to CheckboxCardView from app.order.ui. The constructor passes the
 * class up, and createView builds a new card from the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.CheckboxCardView;

/**
 * createView returns a new CheckboxCardView per call, matching the class given to super.
 */
public class ProfileEditFactory extends BaseNavigableEntity<CheckboxCardView> {
    public ProfileEditFactory() {
        super(CheckboxCardView.class);
    }

    @Override
    public CheckboxCardView createView(Context context) {
        return new CheckboxCardView(context);
    }
}
