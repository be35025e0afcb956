/*
 * Adds nothing to CardTitleView except a constructor that takes only a context, so all layout and
 * behavior come from the parent.
 */
package app.ui.cart;

import android.content.Context;

import app.ui.views.CardTitleView;

/**
 * Popup shown for "anonymousNavigationAddressVerified": a closeable card with a title and a
 * message. Its close button and labels are bound as for CardTitleView, whose binders also match
 * this class.
 */
public class WishlistView extends CardTitleView {

    public WishlistView(Context context) {
        super(context);
    }
}
