/*
 * Pairs TitleRowView with BaseNavigableEntity and builds it from the Context passed to createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleRowView;

/**
 * createView returns a new TitleRowView per call, matching the class given to super.
 */
public class SingleMediumTextFactory extends BaseNavigableEntity<TitleRowView> {
    public SingleMediumTextFactory() {
        super(TitleRowView.class);
    }

    /**
     * No text or style is applied here; only the Context is passed.
     */
    @Override
    public TitleRowView createView(Context context) {
        return new TitleRowView(context);
    }
}
