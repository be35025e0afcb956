/*
 * Supplies TitleView views from app.ui.views2 to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TitleView;

/**
 * createView returns a new TitleView per call, matching the class given to super.
 */
public class HomeTutorialTitleFactory extends BaseNavigableEntity<TitleView> {
    public HomeTutorialTitleFactory() {
        super(TitleView.class);
    }

    @Override
    public TitleView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the view's constructor.
        return new TitleView(context);
    }
}
