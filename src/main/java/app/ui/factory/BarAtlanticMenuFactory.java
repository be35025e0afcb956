/*
 * Makes TitleView the entity's view type. The constructor hands the class token to the base, and
 * createView passes the given Context straight to a new TitleView, with no null check here.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.TitleView;

/**
 * Passes TitleView.class to the base, and createView builds a fresh view each call.
 */
public class BarAtlanticMenuFactory extends BaseNavigableEntity<TitleView> {
    public BarAtlanticMenuFactory() {
        super(TitleView.class);
    }

    @Override
    public TitleView createView(Context context) {
        return new TitleView(context);
    }
}
