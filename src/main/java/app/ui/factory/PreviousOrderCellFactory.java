/*
 * Gives BaseNavigableEntity the PreviousOrderView type, passing its class to super and building
 * one new view per createView call from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.PreviousOrderView;

/**
 * createView returns a new PreviousOrderView per call, matching the class given to super.
 */
public class PreviousOrderCellFactory extends BaseNavigableEntity<PreviousOrderView> {
    public PreviousOrderCellFactory() {
        super(PreviousOrderView.class);
    }

    @Override
    public PreviousOrderView createView(Context context) {
        return new PreviousOrderView(context);
    }
}
