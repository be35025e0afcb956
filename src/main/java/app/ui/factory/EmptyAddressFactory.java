/*
 * Binds the navigable-entity base to ImageTitleSubtitleView, so createView is typed to return only
 * that view.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.ImageTitleSubtitleView;

/**
 * Passes ImageTitleSubtitleView.class to the base, and createView returns a new instance on every
 * call.
 */
public class EmptyAddressFactory extends BaseNavigableEntity<ImageTitleSubtitleView> {
    public EmptyAddressFactory() {
        super(ImageTitleSubtitleView.class);
    }

    /**
     * Passes the caller's Context unchanged to the one-argument constructor, with no attributes,
     * style or caching involved.
     */
    @Override
    public ImageTitleSubtitleView createView(Context context) {
        return new ImageTitleSubtitleView(context);
    }
}
