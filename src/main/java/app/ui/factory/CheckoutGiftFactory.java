/*
 * Pairs the navigable base with CancelableItemView. The constructor passes that class token to
 * super, and createView builds a matching view from the given Context; the type argument, token
 * and constructed class must always be the same.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.guide.CancelableItemView;

/**
 * The cart's gift row: a CancelableItemView (bound by the cart's GiftTrashBinding, whose cancel button undoes the
 * gift). Passes CancelableItemView.class to the base, and createView returns a new instance every call.
 */
public class CheckoutGiftFactory extends BaseNavigableEntity<CancelableItemView> {
    public CheckoutGiftFactory() {
        super(CancelableItemView.class);
    }

    @Override
    public CancelableItemView createView(Context context) {
        return new CancelableItemView(context);
    }
}
