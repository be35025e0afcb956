/*
 * Supplies TitleLabelView views from app.ui.widget to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.TitleLabelView;

/**
 * createView returns a new TitleLabelView per call, matching the class given to super.
 */
public class HomeSectionTitleFactory extends BaseNavigableEntity<TitleLabelView> {
    public HomeSectionTitleFactory() {
        super(TitleLabelView.class);
    }

    @Override
    public TitleLabelView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the view's one-argument
        // constructor.
        return new TitleLabelView(context);
    }
}
