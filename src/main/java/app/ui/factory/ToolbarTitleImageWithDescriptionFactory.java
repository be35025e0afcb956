/*
 * Builds an ImageTitleView from the widget package; the same simple name exists in another
 * package, so the import selects this class.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.ImageTitleView;

/**
 * Uses the widget-package ImageTitleView, not the one SirenImageTitleViewFactory builds.
 */
public class ToolbarTitleImageWithDescriptionFactory extends BaseNavigableEntity<ImageTitleView> {
    public ToolbarTitleImageWithDescriptionFactory() {
        super(ImageTitleView.class);
    }

    @Override
    public ImageTitleView createView(Context context) {
        // The view receives only the Context, with no attribute set.
        return new ImageTitleView(context);
    }
}
