package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ImageTitleView;

/**
 * Uses the siren-package ImageTitleView, not the widget one that ImageTitleViewFactory uses.
 */
public class SirenImageTitleViewFactory extends BaseNavigableEntity<ImageTitleView> {
    public SirenImageTitleViewFactory() {
        super(ImageTitleView.class);
    }

    @Override
    public ImageTitleView createView(Context context) {
        return new ImageTitleView(context);
    }
}
