/*
 * Supplies TitleLabelView as this entity's view type and constructs it from a Context when asked.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.TitleLabelView;

/**
 * createView returns a new TitleLabelView per call, matching the class given to super.
 */
public class SubscriptionV2Factory extends BaseNavigableEntity<TitleLabelView> {
    public SubscriptionV2Factory() {
        super(TitleLabelView.class);
    }

    @Override
    public TitleLabelView createView(Context context) {
        // No attribute set or style is passed, only the Context.
        return new TitleLabelView(context);
    }
}
