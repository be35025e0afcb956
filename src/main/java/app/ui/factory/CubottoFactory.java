/*
 * Binds the navigable-entity base to ImageTitleView for the Cubotto entity.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ImageTitleView;

/**
 * createView returns a new ImageTitleView per call, matching the class given to super.
 */
public class CubottoFactory extends BaseNavigableEntity<ImageTitleView> {
    /**
     * Keep the class token and the generic argument naming the same view type.
     */
    public CubottoFactory() {
        super(ImageTitleView.class);
    }

    @Override
    public ImageTitleView createView(Context context) {
        return new ImageTitleView(context);
    }
}
