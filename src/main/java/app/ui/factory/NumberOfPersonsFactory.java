/*
 * Specializes BaseNavigableEntity for TitleNumberView. The class handed up at construction matches
 * the type createView builds from the Context, and this subclass keeps no fields.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TitleNumberView;

/**
 * createView returns a new TitleNumberView per call, matching the class given to super.
 */
public class NumberOfPersonsFactory extends BaseNavigableEntity<TitleNumberView> {
    public NumberOfPersonsFactory() {
        super(TitleNumberView.class);
    }

    @Override
    public TitleNumberView createView(Context context) {
        return new TitleNumberView(context);
    }
}
