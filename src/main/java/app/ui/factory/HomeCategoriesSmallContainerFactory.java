/*
 * Supplies ListFrameView views from app.ui.cards to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.cards.ListFrameView;

/**
 * createView returns a new ListFrameView per call, matching the class given to super.
 */
public class HomeCategoriesSmallContainerFactory extends BaseNavigableEntity<ListFrameView> {
    public HomeCategoriesSmallContainerFactory() {
        super(ListFrameView.class);
    }

    /**
     * Each call allocates a separate ListFrameView, so no instance is shared between calls.
     */
    @Override
    public ListFrameView createView(Context context) {
        return new ListFrameView(context);
    }
}
