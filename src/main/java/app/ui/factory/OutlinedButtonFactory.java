/*
 * Binds BaseNavigableEntity to CardButtonView, handing its class to super and creating one view
 * per createView call with the Context as the sole input.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.CardButtonView;

/**
 * createView returns a new CardButtonView per call, matching the class given to super.
 */
public class OutlinedButtonFactory extends BaseNavigableEntity<CardButtonView> {
    public OutlinedButtonFactory() {
        super(CardButtonView.class);
    }

    @Override
    public CardButtonView createView(Context context) {
        return new CardButtonView(context);
    }
}
