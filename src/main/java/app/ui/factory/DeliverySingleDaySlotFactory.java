/*
 * Binds the navigable-entity base to SingleTitleView for single-day slot entries.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.title.SingleTitleView;

/**
 * Passes SingleTitleView.class to the base, and createView returns a new instance every call.
 */
public class DeliverySingleDaySlotFactory extends BaseNavigableEntity<SingleTitleView> {
    /**
     * The class token and the generic argument must name the same type, so change them as a pair.
     */
    public DeliverySingleDaySlotFactory() {
        super(SingleTitleView.class);
    }

    @Override
    public SingleTitleView createView(Context context) {
        return new SingleTitleView(context);
    }
}
