/*
 * Pairs TitleDetailImageView from the orders package with the navigable-entity base, so declared
 * and built types are the same class.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.orders.TitleDetailImageView;

/**
 * Passes TitleDetailImageView.class to the base, and createView returns a new instance on every
 * call.
 */
public class TitleWithDetailFactory extends BaseNavigableEntity<TitleDetailImageView> {
    public TitleWithDetailFactory() {
        super(TitleDetailImageView.class);
    }

    @Override
    public TitleDetailImageView createView(Context context) {
        // Only the Context is handed to the view's constructor.
        return new TitleDetailImageView(context);
    }
}
