/*
 * Binds the navigable-entity base to AccountItemCompactView, taken from the account widget package
 * rather than a context-menu one.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.account.AccountItemCompactView;

/**
 * createView returns a new AccountItemCompactView per call, matching the class given to super.
 */
public class ContextMenuFactory extends BaseNavigableEntity<AccountItemCompactView> {
    /**
     * The class token must match the generic argument, which also fixes createView's return type.
     */
    public ContextMenuFactory() {
        super(AccountItemCompactView.class);
    }

    @Override
    public AccountItemCompactView createView(Context context) {
        return new AccountItemCompactView(context);
    }
}
