/*
 * Registers AccountItemView with BaseNavigableEntity and builds instances of it from a caller's
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.account.AccountItemView;

/**
 * createView returns a new AccountItemView per call, matching the class given to super.
 */
public class QrCodeFactory extends BaseNavigableEntity<AccountItemView> {
    public QrCodeFactory() {
        super(AccountItemView.class);
    }

    /**
     * Only the Context reaches the view constructor; nothing else is configured here.
     */
    @Override
    public AccountItemView createView(Context context) {
        return new AccountItemView(context);
    }
}
