/*
 * Registers LabelCardView, from app.cards2, with BaseNavigableEntity and builds it from a given
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cards2.LabelCardView;

/**
 * createView returns a new LabelCardView per call, matching the class given to super.
 */
public class RemoveAllFilterFactory extends BaseNavigableEntity<LabelCardView> {
    public RemoveAllFilterFactory() {
        super(LabelCardView.class);
    }

    /**
     * Nothing but the Context is passed to the view.
     */
    @Override
    public LabelCardView createView(Context context) {
        return new LabelCardView(context);
    }
}
