/*
 * Binds the base to TitleLabelLayout. The constructor reports the class and createView creates a
 * new TitleLabelLayout from the supplied Context, so the declared and built types always agree.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleLabelLayout;

/**
 * createView returns a new TitleLabelLayout per call, matching the class given to super.
 */
public class CheckoutPayModeHeaderFactory extends BaseNavigableEntity<TitleLabelLayout> {
    public CheckoutPayModeHeaderFactory() {
        super(TitleLabelLayout.class);
    }

    @Override
    public TitleLabelLayout createView(Context context) {
        return new TitleLabelLayout(context);
    }
}
