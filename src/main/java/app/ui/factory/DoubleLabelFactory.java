/*
 * Binds the navigable-entity base to ShareCardView for the DoubleLabel entity.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.ShareCardView;

/**
 * Passes ShareCardView.class to the base, and createView builds a fresh view each call.
 */
public class DoubleLabelFactory extends BaseNavigableEntity<ShareCardView> {
    /**
     * Keep the class token and the generic argument naming the same view type.
     */
    public DoubleLabelFactory() {
        super(ShareCardView.class);
    }

    @Override
    public ShareCardView createView(Context context) {
        return new ShareCardView(context);
    }
}
