/*
 * Registers CardLayoutView, from app.ui.widget, with BaseNavigableEntity and constructs it from a
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.ui.widget.CardLayoutView;
import app.navigation.BaseNavigableEntity;

/**
 * Passes CardLayoutView.class to the base, and createView builds a fresh view each call.
 */
public class SingleCenterLabelFactory extends BaseNavigableEntity<CardLayoutView> {
    public SingleCenterLabelFactory() {
        super(CardLayoutView.class);
    }

    /**
     * The factory forwards the Context and stores nothing itself.
     */
    @Override
    public CardLayoutView createView(Context context) {
        return new CardLayoutView(context);
    }
}
