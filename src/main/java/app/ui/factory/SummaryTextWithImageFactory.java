/*
 * Pairs ImageTextView with the navigable-entity base, keeping the declared type and the
 * constructed view in step.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ImageTextView;

/**
 * Passes ImageTextView.class to the base, and createView builds a fresh view each call.
 */
public class SummaryTextWithImageFactory extends BaseNavigableEntity<ImageTextView> {
    public SummaryTextWithImageFactory() {
        super(ImageTextView.class);
    }

    @Override
    public ImageTextView createView(Context context) {
        // Only the Context reaches the view, with no attribute set or style.
        return new ImageTextView(context);
    }
}
