/*
 * Ties this entity to BannerLayout, the view type BannerLayoutBinding casts to. createView builds
 * one from the given context and nothing else.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.BannerLayout;

/**
 * createView returns a new BannerLayout per call, matching the class given to super.
 */
public class BannerImageFactory extends BaseNavigableEntity<BannerLayout> {
    public BannerImageFactory() {
        super(BannerLayout.class);
    }

    @Override
    public BannerLayout createView(Context context) {
        return new BannerLayout(context);
    }
}
