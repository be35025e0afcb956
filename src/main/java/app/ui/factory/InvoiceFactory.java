/*
 * Supplies AccountImageTitleView widgets to BaseNavigableEntity and gives the base the matching
 * class token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.account.AccountImageTitleView;

/**
 * createView returns a new AccountImageTitleView per call, matching the class given to super.
 */
public class InvoiceFactory extends BaseNavigableEntity<AccountImageTitleView> {
    public InvoiceFactory() {
        // This token must keep naming the same type as the generic argument and as the object
        // createView returns.
        super(AccountImageTitleView.class);
    }

    @Override
    public AccountImageTitleView createView(Context context) {
        return new AccountImageTitleView(context);
    }
}
