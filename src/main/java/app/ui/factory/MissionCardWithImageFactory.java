/*
 * Binds BaseNavigableEntity to TitledImageCardView. The constructor passes the class up, and
 * createView needs only the Context and applies no styling or data to the view it returns.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TitledImageCardView;

/**
 * createView returns a new TitledImageCardView per call, matching the class given to super.
 */
public class MissionCardWithImageFactory extends BaseNavigableEntity<TitledImageCardView> {
    public MissionCardWithImageFactory() {
        super(TitledImageCardView.class);
    }

    @Override
    public TitledImageCardView createView(Context context) {
        return new TitledImageCardView(context);
    }
}
