package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.TitleCompactView;

/**
 * Passes TitleCompactView.class to the base, and createView returns a new instance every call.
 */
public class CheckoutGiftFactory extends BaseNavigableEntity<TitleCompactView> {
    public CheckoutGiftFactory() {
        super(TitleCompactView.class);
    }

    @Override
    public TitleCompactView createView(Context context) {
        return new TitleCompactView(context);
    }
}
