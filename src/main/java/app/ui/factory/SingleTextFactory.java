/*
 * Binds PlainTitleView to BaseNavigableEntity and creates it from a caller-supplied Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.PlainTitleView;

/**
 * createView returns a new PlainTitleView per call, matching the class given to super.
 */
public class SingleTextFactory extends BaseNavigableEntity<PlainTitleView> {
    public SingleTextFactory() {
        super(PlainTitleView.class);
    }

    /**
     * The view is returned as constructed, with nothing else set here.
     */
    @Override
    public PlainTitleView createView(Context context) {
        return new PlainTitleView(context);
    }
}
