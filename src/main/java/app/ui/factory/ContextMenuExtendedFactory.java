/*
 * Binds the navigable-entity base to ExtendedCardView, so createView can only return that type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.view.ExtendedCardView;

/**
 * createView returns a new ExtendedCardView per call, matching the class given to super.
 */
public class ContextMenuExtendedFactory extends BaseNavigableEntity<ExtendedCardView> {
    public ContextMenuExtendedFactory() {
        super(ExtendedCardView.class);
    }

    /**
     * Only the Context reaches the view constructor, and nothing is kept after the call returns.
     */
    @Override
    public ExtendedCardView createView(Context context) {
        return new ExtendedCardView(context);
    }
}
