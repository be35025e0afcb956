/*
 * Links PrizeCardView to BaseNavigableEntity through its class literal and a Context-based
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.PrizeCardView;

/**
 * createView returns a new PrizeCardView per call, matching the class given to super.
 */
public class PromotedResultFactory extends BaseNavigableEntity<PrizeCardView> {
    public PromotedResultFactory() {
        super(PrizeCardView.class);
    }

    /**
     * The factory stores nothing, including the Context it receives.
     */
    @Override
    public PrizeCardView createView(Context context) {
        return new PrizeCardView(context);
    }
}
