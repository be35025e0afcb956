/*
 * Supplies TitleTallView views from app.ui.card to BaseNavigableEntity, keeping the generic
 * argument and token aligned.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.TitleTallView;

/**
 * Passes TitleTallView.class to the base, and createView builds a fresh view each call.
 */
public class HomeDeliveryPromosFactory extends BaseNavigableEntity<TitleTallView> {
    public HomeDeliveryPromosFactory() {
        super(TitleTallView.class);
    }

    @Override
    public TitleTallView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the view's one-argument
        // constructor.
        return new TitleTallView(context);
    }
}
