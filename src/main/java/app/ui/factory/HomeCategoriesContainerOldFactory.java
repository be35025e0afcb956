/*
 * Supplies StyledTextView views to BaseNavigableEntity and gives the base the matching class token
 * at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.StyledTextView;

/**
 * createView returns a new StyledTextView per call, matching the class given to super.
 */
public class HomeCategoriesContainerOldFactory extends BaseNavigableEntity<StyledTextView> {
    public HomeCategoriesContainerOldFactory() {
        // This token must keep naming the same type as the generic argument and as the createView
        // result.
        super(StyledTextView.class);
    }

    @Override
    public StyledTextView createView(Context context) {
        return new StyledTextView(context);
    }
}
