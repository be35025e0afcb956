package app.ui.factory;

import android.content.Context;

import app.cardview.CardLayoutView;
import app.navigation.BaseNavigableEntity;

/**
 * Passes CardLayoutView.class to the base, and createView builds a fresh view each call.
 */
public class CardLayoutViewFactory extends BaseNavigableEntity<CardLayoutView> {
    public CardLayoutViewFactory() {
        super(CardLayoutView.class);
    }

    @Override
    public CardLayoutView createView(Context context) {
        return new CardLayoutView(context);
    }
}
