/*
 * Supplies TitleDescriptionLineView views from app.ui.views2 to BaseNavigableEntity, keeping the
 * generic argument and class token aligned.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TitleDescriptionLineView;

/**
 * Passes TitleDescriptionLineView.class to the base, and createView returns a new instance on
 * every call.
 */
public class HomeTutorialSubTitleFactory extends BaseNavigableEntity<TitleDescriptionLineView> {
    public HomeTutorialSubTitleFactory() {
        super(TitleDescriptionLineView.class);
    }

    /**
     * Each call allocates a separate view, so two calls never share one instance, and the Context
     * is passed through unchanged.
     */
    @Override
    public TitleDescriptionLineView createView(Context context) {
        return new TitleDescriptionLineView(context);
    }
}
