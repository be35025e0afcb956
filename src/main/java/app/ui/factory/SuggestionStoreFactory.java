/*
 * Binds the TitleView from the dialogs package to the navigable-entity base; the import chooses
 * this class over other TitleView types.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.dialogs.TitleView;

/**
 * createView returns a new TitleView per call, matching the class given to super.
 */
public class SuggestionStoreFactory extends BaseNavigableEntity<TitleView> {
    public SuggestionStoreFactory() {
        super(TitleView.class);
    }

    @Override
    public TitleView createView(Context context) {
        // The view receives only the Context.
        return new TitleView(context);
    }
}
