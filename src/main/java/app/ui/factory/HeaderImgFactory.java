/*
 * Supplies TwoImageHeaderCompactView views to BaseNavigableEntity; the compact variant, not
 * TwoImageHeaderView, is the type named throughout.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.TwoImageHeaderCompactView;

/**
 * createView returns a new TwoImageHeaderCompactView per call, matching the class given to super.
 */
public class HeaderImgFactory extends BaseNavigableEntity<TwoImageHeaderCompactView> {
    public HeaderImgFactory() {
        // This token must keep naming the same type as the generic argument and as the createView
        // result.
        super(TwoImageHeaderCompactView.class);
    }

    @Override
    public TwoImageHeaderCompactView createView(Context context) {
        return new TwoImageHeaderCompactView(context);
    }
}
