/*
 * Supplies CancelableItemView views from app.widget.guide to BaseNavigableEntity, keeping the
 * generic argument and class token the same type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.guide.CancelableItemView;

/**
 * Passes CancelableItemView.class to the base, and createView returns a new instance every call.
 */
public class InfoBannerFactory extends BaseNavigableEntity<CancelableItemView> {
    public InfoBannerFactory() {
        super(CancelableItemView.class);
    }

    /**
     * Each call allocates a separate view, so two calls never share one instance.
     */
    @Override
    public CancelableItemView createView(Context context) {
        return new CancelableItemView(context);
    }
}
