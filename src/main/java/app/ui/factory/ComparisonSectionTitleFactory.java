/*
 * Binds the navigable-entity base to TitleImageCard for comparison section titles.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TitleImageCard;

/**
 * createView returns a new TitleImageCard per call, matching the class given to super.
 */
public class ComparisonSectionTitleFactory extends BaseNavigableEntity<TitleImageCard> {
    /**
     * The class token and the generic argument name one type, and both must change together.
     */
    public ComparisonSectionTitleFactory() {
        super(TitleImageCard.class);
    }

    @Override
    public TitleImageCard createView(Context context) {
        return new TitleImageCard(context);
    }
}
