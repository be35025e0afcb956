/*
 * Builds an ImageTitleView from the siren view package; the import, not the simple name, decides
 * which ImageTitleView class this entity uses.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ImageTitleView;

/**
 * Uses the siren-package ImageTitleView, not the widget one that ImageTitleViewFactory uses.
 */
public class ToolbarTitleImageWithChevronFactory extends BaseNavigableEntity<ImageTitleView> {
    public ToolbarTitleImageWithChevronFactory() {
        super(ImageTitleView.class);
    }

    @Override
    public ImageTitleView createView(Context context) {
        // Only the Context is forwarded to the view's constructor.
        return new ImageTitleView(context);
    }
}
