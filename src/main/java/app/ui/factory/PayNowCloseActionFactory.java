/*
 * Specializes BaseNavigableEntity for ActionCardView from app.order.ui. The class handed to super
 * and the type createView builds must stay identical.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.ActionCardView;

/**
 * createView returns a new ActionCardView per call, matching the class given to super.
 */
public class PayNowCloseActionFactory extends BaseNavigableEntity<ActionCardView> {
    public PayNowCloseActionFactory() {
        super(ActionCardView.class);
    }

    @Override
    public ActionCardView createView(Context context) {
        return new ActionCardView(context);
    }
}
