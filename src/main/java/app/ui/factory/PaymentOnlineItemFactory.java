/*
 * Specializes BaseNavigableEntity for ItemPaymentOnline, imported by its full package path. The
 * constructor registers that class, and createView builds one new item per call from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.checkoutOlinePayment.ItemPaymentOnline;

/**
 * createView returns a new ItemPaymentOnline per call, matching the class given to super.
 */
public class PaymentOnlineItemFactory extends BaseNavigableEntity<ItemPaymentOnline> {
    public PaymentOnlineItemFactory() {
        super(ItemPaymentOnline.class);
    }

    @Override
    public ItemPaymentOnline createView(Context context) {
        return new ItemPaymentOnline(context);
    }
}
