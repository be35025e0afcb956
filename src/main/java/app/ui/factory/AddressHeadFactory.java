/*
 * Supplies SquareThumbCardView as this entity's view. The base receives the class once, and each
 * createView call builds a card from the given context only.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.cards.SquareThumbCardView;

/**
 * createView returns a new SquareThumbCardView per call, matching the class given to super.
 */
public class AddressHeadFactory extends BaseNavigableEntity<SquareThumbCardView> {
    public AddressHeadFactory() {
        super(SquareThumbCardView.class);
    }

    @Override
    public SquareThumbCardView createView(Context context) {
        return new SquareThumbCardView(context);
    }
}
