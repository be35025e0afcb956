/*
 * Declares ContainerTitleView as this entity's view type, the same class SubscriptionsTitleFactory
 * registers, and builds it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.ContainerTitleView;

/**
 * createView returns a new ContainerTitleView per call, matching the class given to super.
 */
public class SubscriptionsTitle2Factory extends BaseNavigableEntity<ContainerTitleView> {
    public SubscriptionsTitle2Factory() {
        super(ContainerTitleView.class);
    }

    @Override
    public ContainerTitleView createView(Context context) {
        // Construction is identical to the other title entry: Context only, no extra setup.
        return new ContainerTitleView(context);
    }
}
