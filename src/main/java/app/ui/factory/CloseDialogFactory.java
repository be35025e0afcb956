/*
 * Binds the navigable-entity base to CloseImageView, which is imported from another package tree,
 * ui.overlay.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import ui.overlay.CloseImageView;

/**
 * createView returns a new CloseImageView per call, matching the class given to super.
 */
public class CloseDialogFactory extends BaseNavigableEntity<CloseImageView> {
    public CloseDialogFactory() {
        super(CloseImageView.class);
    }

    /**
     * The Context goes straight to the one-argument constructor, with no attributes or style.
     */
    @Override
    public CloseImageView createView(Context context) {
        return new CloseImageView(context);
    }
}
