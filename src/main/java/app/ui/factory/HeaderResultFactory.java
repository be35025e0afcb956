/*
 * Supplies TwoImageHeaderView views to BaseNavigableEntity and gives the base the matching class
 * token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.TwoImageHeaderView;

/**
 * createView returns a new TwoImageHeaderView per call, matching the class given to super.
 */
public class HeaderResultFactory extends BaseNavigableEntity<TwoImageHeaderView> {
    public HeaderResultFactory() {
        super(TwoImageHeaderView.class);
    }

    @Override
    public TwoImageHeaderView createView(Context context) {
        // The caller's Context passes unchanged into the view constructor, and the factory keeps
        // no state between calls.
        return new TwoImageHeaderView(context);
    }
}
