/*
 * Binds the navigable-entity base to TitleLineView, which fixes createView's return type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.TitleLineView;

/**
 * Passes TitleLineView.class to the base, and createView builds a fresh view each call.
 */
public class CookieFactory extends BaseNavigableEntity<TitleLineView> {
    /**
     * Keep this token and the generic argument naming the same view class.
     */
    public CookieFactory() {
        super(TitleLineView.class);
    }

    @Override
    public TitleLineView createView(Context context) {
        return new TitleLineView(context);
    }
}
