/*
 * Declares ConstraintTitleView as the view type for this navigable entity and constructs it from
 * the supplied Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ConstraintTitleView;

/**
 * createView returns a new ConstraintTitleView per call, matching the class given to super.
 */
public class TitleNoMarginFactory extends BaseNavigableEntity<ConstraintTitleView> {
    public TitleNoMarginFactory() {
        super(ConstraintTitleView.class);
    }

    @Override
    public ConstraintTitleView createView(Context context) {
        // Only the Context reaches the view; no title text is set here.
        return new ConstraintTitleView(context);
    }
}
