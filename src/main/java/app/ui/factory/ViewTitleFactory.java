/*
 * Pairs the TitleDescriptionCard class with a navigable entity: the class token goes to the base
 * constructor, and createView builds each card from nothing but the caller's context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TitleDescriptionCard;

/**
 * createView returns a new TitleDescriptionCard per call, matching the class given to super.
 */
public class ViewTitleFactory extends BaseNavigableEntity<TitleDescriptionCard> {
    public ViewTitleFactory() {
        super(TitleDescriptionCard.class);
    }

    @Override
    public TitleDescriptionCard createView(Context context) {
        return new TitleDescriptionCard(context);
    }
}
