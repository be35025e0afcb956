/*
 * Binds the navigable-entity base to TitleInflatedView, the only type createView may return.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.TitleInflatedView;

/**
 * createView returns a new TitleInflatedView per call, matching the class given to super.
 */
public class CreateMenuFactory extends BaseNavigableEntity<TitleInflatedView> {
    public CreateMenuFactory() {
        super(TitleInflatedView.class);
    }

    /**
     * Forwards the Context alone to the view's constructor and keeps no instance between calls.
     */
    @Override
    public TitleInflatedView createView(Context context) {
        return new TitleInflatedView(context);
    }
}
