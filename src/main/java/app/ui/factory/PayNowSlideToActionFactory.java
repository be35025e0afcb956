/*
 * Specializes BaseNavigableEntity for ActionTileView from app.order.ui, registering the class
 * token and turning the caller's Context into a new tile on each createView call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.ActionTileView;

/**
 * createView returns a new ActionTileView per call, matching the class given to super.
 */
public class PayNowSlideToActionFactory extends BaseNavigableEntity<ActionTileView> {
    public PayNowSlideToActionFactory() {
        super(ActionTileView.class);
    }

    @Override
    public ActionTileView createView(Context context) {
        return new ActionTileView(context);
    }
}
