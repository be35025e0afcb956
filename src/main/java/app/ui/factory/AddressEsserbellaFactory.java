/*
 * Registers ThumbCardView with the base and builds one per createView call. Nothing but the given
 * context feeds the new card.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.cards.ThumbCardView;

/**
 * createView returns a new ThumbCardView per call, matching the class given to super.
 */
public class AddressEsserbellaFactory extends BaseNavigableEntity<ThumbCardView> {
    public AddressEsserbellaFactory() {
        super(ThumbCardView.class);
    }

    @Override
    public ThumbCardView createView(Context context) {
        return new ThumbCardView(context);
    }
}
