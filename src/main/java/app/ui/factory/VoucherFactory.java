/*
 * Pairs the ImageTitleView class with a navigable entity: the class token goes to the base
 * constructor, and createView builds each view from the caller's context alone.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.ImageTitleView;

/**
 * createView returns a new ImageTitleView per call, matching the class given to super.
 */
public class VoucherFactory extends BaseNavigableEntity<ImageTitleView> {
    public VoucherFactory() {
        super(ImageTitleView.class);
    }

    @Override
    public ImageTitleView createView(Context context) {
        return new ImageTitleView(context);
    }
}
