/*
 * Binds SubtitleView to the navigable-entity base so the declared type and the built view are the
 * same class.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.SubtitleView;

/**
 * Passes SubtitleView.class to the base, and createView builds a fresh view each call.
 */
public class SubscriptionsSubtitleFactory extends BaseNavigableEntity<SubtitleView> {
    public SubscriptionsSubtitleFactory() {
        super(SubtitleView.class);
    }

    @Override
    public SubtitleView createView(Context context) {
        // Only the Context is handed to the view's constructor.
        return new SubtitleView(context);
    }
}
