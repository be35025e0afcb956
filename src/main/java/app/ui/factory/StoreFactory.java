/*
 * Gives the navigable-entity base StoreInfoView as its view type and builds one from a Context on
 * request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.arrow.StoreInfoView;

/**
 * createView returns a new StoreInfoView per call, matching the class given to super.
 */
public class StoreFactory extends BaseNavigableEntity<StoreInfoView> {
    public StoreFactory() {
        super(StoreInfoView.class);
    }

    @Override
    public StoreInfoView createView(Context context) {
        // Only the Context is forwarded to the view's constructor.
        return new StoreInfoView(context);
    }
}
