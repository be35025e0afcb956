/*
 * Binds SelectableImageView to the navigable-entity base and constructs it from whichever Context
 * createView is given.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.SelectableImageView;

/**
 * createView returns a new SelectableImageView per call, matching the class given to super.
 */
public class SubscriptionsCenterBiggestImageFactory extends BaseNavigableEntity<SelectableImageView> {
    public SubscriptionsCenterBiggestImageFactory() {
        super(SelectableImageView.class);
    }

    @Override
    public SelectableImageView createView(Context context) {
        // Only the Context reaches the view; no image or selection state is set here.
        return new SelectableImageView(context);
    }
}
