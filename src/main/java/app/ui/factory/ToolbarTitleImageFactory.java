/*
 * Binds TitleImageView to the navigable-entity base, keeping the declared type and the constructed
 * view identical.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.TitleImageView;

/**
 * Passes TitleImageView.class to the base, and createView builds a fresh view each call.
 */
public class ToolbarTitleImageFactory extends BaseNavigableEntity<TitleImageView> {
    public ToolbarTitleImageFactory() {
        super(TitleImageView.class);
    }

    @Override
    public TitleImageView createView(Context context) {
        // No title or image is set at construction; only the Context is passed.
        return new TitleImageView(context);
    }
}
