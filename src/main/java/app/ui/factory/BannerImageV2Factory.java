/*
 * Maps this entity to ImageCardView rather than BannerLayout. The base receives the class literal,
 * and createView builds the view from the context only.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ImageCardView;

/**
 * createView returns a new ImageCardView per call, matching the class given to super.
 */
public class BannerImageV2Factory extends BaseNavigableEntity<ImageCardView> {
    public BannerImageV2Factory() {
        super(ImageCardView.class);
    }

    @Override
    public ImageCardView createView(Context context) {
        return new ImageCardView(context);
    }
}
