/*
 * Binds the navigable-entity base to SummaryCardView from the cards package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cards.SummaryCardView;

/**
 * Passes SummaryCardView.class to the base, and createView builds a fresh view each call.
 */
public class DriveSummaryFactory extends BaseNavigableEntity<SummaryCardView> {
    public DriveSummaryFactory() {
        super(SummaryCardView.class);
    }

    /**
     * Only the Context reaches the constructor, and the card is not retained afterwards.
     */
    @Override
    public SummaryCardView createView(Context context) {
        return new SummaryCardView(context);
    }
}
