/*
 * Binds BaseNavigableEntity to ImageTitleView. Changing only the class literal or only the
 * constructed type would break the match between them, so both must be edited together.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ImageTitleView;

/**
 * createView returns a new ImageTitleView per call, matching the class given to super.
 */
public class MiniCubottoFactory extends BaseNavigableEntity<ImageTitleView> {
    public MiniCubottoFactory() {
        super(ImageTitleView.class);
    }

    @Override
    public ImageTitleView createView(Context context) {
        return new ImageTitleView(context);
    }
}
