/*
 * Supplies ImageListView views from app.ui.views2 to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ImageListView;

/**
 * createView returns a new ImageListView per call, matching the class given to super.
 */
public class ImagePagerFactory extends BaseNavigableEntity<ImageListView> {
    public ImagePagerFactory() {
        super(ImageListView.class);
    }

    @Override
    public ImageListView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the list view's one-argument
        // constructor.
        return new ImageListView(context);
    }
}
