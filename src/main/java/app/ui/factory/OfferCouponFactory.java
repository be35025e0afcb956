/*
 * Gives BaseNavigableEntity the SubtitleView from app.ui.dialogs, passing its class to super and
 * building each view from the given Context alone, with no caching.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.dialogs.SubtitleView;

/**
 * createView returns a new SubtitleView per call, matching the class given to super.
 */
public class OfferCouponFactory extends BaseNavigableEntity<SubtitleView> {
    public OfferCouponFactory() {
        super(SubtitleView.class);
    }

    @Override
    public SubtitleView createView(Context context) {
        return new SubtitleView(context);
    }
}
