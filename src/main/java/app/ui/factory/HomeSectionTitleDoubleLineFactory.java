/*
 * Supplies TitleLineLayout views from app.ui.views2 to BaseNavigableEntity and gives the base the
 * matching class token at construction.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TitleLineLayout;

/**
 * createView returns a new TitleLineLayout per call, matching the class given to super.
 */
public class HomeSectionTitleDoubleLineFactory extends BaseNavigableEntity<TitleLineLayout> {
    public HomeSectionTitleDoubleLineFactory() {
        super(TitleLineLayout.class);
    }

    /**
     * Each call allocates a separate layout, so no instance is shared between calls.
     */
    @Override
    public TitleLineLayout createView(Context context) {
        return new TitleLineLayout(context);
    }
}
