/*
 * Supplies TitleOnlyView views from app.view to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.view.TitleOnlyView;

/**
 * createView returns a new TitleOnlyView per call, matching the class given to super.
 */
public class HomeHighlightedCategoryFactory extends BaseNavigableEntity<TitleOnlyView> {
    public HomeHighlightedCategoryFactory() {
        // This token must keep naming the same type as the generic argument and as the createView
        // result.
        super(TitleOnlyView.class);
    }

    @Override
    public TitleOnlyView createView(Context context) {
        return new TitleOnlyView(context);
    }
}
