/*
 * Supplies ImageTextRowView views from app.siren.view to BaseNavigableEntity and gives the base
 * the matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ImageTextRowView;

/**
 * createView returns a new ImageTextRowView per call, matching the class given to super.
 */
public class HeadTextFactory extends BaseNavigableEntity<ImageTextRowView> {
    public HeadTextFactory() {
        super(ImageTextRowView.class);
    }

    @Override
    public ImageTextRowView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the view's one-argument
        // constructor.
        return new ImageTextRowView(context);
    }
}
