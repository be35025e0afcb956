/*
 * Maps this entity to DiscoverBannerView. The factory has no fields, so calls with different
 * contexts never share any state through it.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.DiscoverBannerView;

/**
 * Passes DiscoverBannerView.class to the base, and createView returns a new instance every call.
 */
public class BannerForYouFactory extends BaseNavigableEntity<DiscoverBannerView> {
    public BannerForYouFactory() {
        super(DiscoverBannerView.class);
    }

    @Override
    public DiscoverBannerView createView(Context context) {
        return new DiscoverBannerView(context);
    }
}
