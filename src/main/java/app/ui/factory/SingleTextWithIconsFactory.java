/*
 * Connects ImageTextCardView to BaseNavigableEntity and builds it from the Context handed to
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ImageTextCardView;

/**
 * createView returns a new ImageTextCardView per call, matching the class given to super.
 */
public class SingleTextWithIconsFactory extends BaseNavigableEntity<ImageTextCardView> {
    /**
     * The no-argument constructor passes only this class literal upward and keeps no fields.
     */
    public SingleTextWithIconsFactory() {
        super(ImageTextCardView.class);
    }

    @Override
    public ImageTextCardView createView(Context context) {
        return new ImageTextCardView(context);
    }
}
