/*
 * Binds the navigable-entity base to MultiTitleView for the context-menu title entity.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.title.MultiTitleView;

/**
 * Passes MultiTitleView.class to the base, and createView builds a fresh view each call.
 */
public class ContextMenuTitleFactory extends BaseNavigableEntity<MultiTitleView> {
    public ContextMenuTitleFactory() {
        super(MultiTitleView.class);
    }

    /**
     * Builds the view from the Context alone, giving no attributes or style.
     */
    @Override
    public MultiTitleView createView(Context context) {
        return new MultiTitleView(context);
    }
}
