/*
 * Binds the navigable-entity base to PlaceholderImageView, so the generic argument fixes
 * createView's return type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.PlaceholderImageView;

/**
 * createView returns a new PlaceholderImageView per call, matching the class given to super.
 */
public class ComboFactory extends BaseNavigableEntity<PlaceholderImageView> {
    public ComboFactory() {
        super(PlaceholderImageView.class);
    }

    /**
     * The only input is the Context, and each call builds a separate instance.
     */
    @Override
    public PlaceholderImageView createView(Context context) {
        return new PlaceholderImageView(context);
    }
}
