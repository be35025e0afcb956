/*
 * Declares TitleDescriptionView, imported from the top-level views package, as this entity's view
 * type and builds it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import views.TitleDescriptionView;

/**
 * createView returns a new TitleDescriptionView per call, matching the class given to super.
 */
public class TagFactory extends BaseNavigableEntity<TitleDescriptionView> {
    public TagFactory() {
        super(TitleDescriptionView.class);
    }

    @Override
    public TitleDescriptionView createView(Context context) {
        // Only the Context is forwarded to the view's constructor.
        return new TitleDescriptionView(context);
    }
}
