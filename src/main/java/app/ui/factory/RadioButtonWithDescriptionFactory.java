/*
 * Hands TitleIconRow to BaseNavigableEntity and creates it from a Context whenever createView is
 * called.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleIconRow;

/**
 * createView returns a new TitleIconRow per call, matching the class given to super.
 */
public class RadioButtonWithDescriptionFactory extends BaseNavigableEntity<TitleIconRow> {
    public RadioButtonWithDescriptionFactory() {
        super(TitleIconRow.class);
    }

    /**
     * Nothing is set on the view here besides the Context it is built with.
     */
    @Override
    public TitleIconRow createView(Context context) {
        return new TitleIconRow(context);
    }
}
