/*
 * Backs this entity with a TitleLinearLayout. The super call records the class and createView
 * creates a matching layout from the Context, so the declared type and the built object always
 * agree.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleLinearLayout;

/**
 * createView returns a new TitleLinearLayout per call, matching the class given to super.
 */
public class BodyRegularNoMarginFactory extends BaseNavigableEntity<TitleLinearLayout> {
    public BodyRegularNoMarginFactory() {
        super(TitleLinearLayout.class);
    }

    @Override
    public TitleLinearLayout createView(Context context) {
        return new TitleLinearLayout(context);
    }
}
