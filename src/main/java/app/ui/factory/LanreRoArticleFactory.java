/*
 * Supplies LanreRoCardView views from app.ui.views2 to BaseNavigableEntity, the same view type
 * that LanreRoCardFactory builds.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.LanreRoCardView;

/**
 * createView returns a new LanreRoCardView per call, matching the class given to super.
 */
public class LanreRoArticleFactory extends BaseNavigableEntity<LanreRoCardView> {
    public LanreRoArticleFactory() {
        // This token must keep naming the same type as the generic argument and as the createView
        // result.
        super(LanreRoCardView.class);
    }

    @Override
    public LanreRoCardView createView(Context context) {
        return new LanreRoCardView(context);
    }
}
