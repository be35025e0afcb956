/*
 * Hands RemovableCardView, from app.cards2, to BaseNavigableEntity and builds it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cards2.RemovableCardView;

/**
 * createView returns a new RemovableCardView per call, matching the class given to super.
 */
public class SelectedFilterFactory extends BaseNavigableEntity<RemovableCardView> {
    public SelectedFilterFactory() {
        super(RemovableCardView.class);
    }

    /**
     * The factory keeps no listeners or state of its own.
     */
    @Override
    public RemovableCardView createView(Context context) {
        return new RemovableCardView(context);
    }
}
