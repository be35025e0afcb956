/*
 * Gives BaseNavigableEntity the TitleLabelView from app.orders. The class literal passed up must
 * match the type createView builds from the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.orders.TitleLabelView;

/**
 * createView returns a new TitleLabelView per call, matching the class given to super.
 */
public class OrdersTitleFactory extends BaseNavigableEntity<TitleLabelView> {
    public OrdersTitleFactory() {
        super(TitleLabelView.class);
    }

    @Override
    public TitleLabelView createView(Context context) {
        return new TitleLabelView(context);
    }
}
