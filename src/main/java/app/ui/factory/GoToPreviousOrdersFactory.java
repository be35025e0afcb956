/*
 * Supplies TitleImageView views from app.orders to BaseNavigableEntity, and the import fixes which
 * TitleImageView class is meant.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.orders.TitleImageView;

/**
 * createView returns a new TitleImageView per call, matching the class given to super.
 */
public class GoToPreviousOrdersFactory extends BaseNavigableEntity<TitleImageView> {
    public GoToPreviousOrdersFactory() {
        super(TitleImageView.class);
    }

    /**
     * Each call allocates a separate view, so two calls never share one instance.
     */
    @Override
    public TitleImageView createView(Context context) {
        return new TitleImageView(context);
    }
}
