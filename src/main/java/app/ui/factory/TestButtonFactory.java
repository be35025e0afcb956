/*
 * Registers CardButtonView with the navigable-entity base and creates that button view from the
 * supplied Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.CardButtonView;

/**
 * createView returns a new CardButtonView per call, matching the class given to super.
 */
public class TestButtonFactory extends BaseNavigableEntity<CardButtonView> {
    public TestButtonFactory() {
        super(CardButtonView.class);
    }

    @Override
    public CardButtonView createView(Context context) {
        // The view receives only the Context, with no attributes or style.
        return new CardButtonView(context);
    }
}
