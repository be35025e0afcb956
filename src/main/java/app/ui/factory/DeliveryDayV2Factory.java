/*
 * Binds the navigable-entity base to HighlightsContainerView, a different view type from
 * DeliveryDayFactory's CalendarCard.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.HighlightsContainerView;

/**
 * createView returns a new HighlightsContainerView per call, matching the class given to super.
 */
public class DeliveryDayV2Factory extends BaseNavigableEntity<HighlightsContainerView> {
    public DeliveryDayV2Factory() {
        super(HighlightsContainerView.class);
    }

    /**
     * Only the Context is forwarded, and no attributes, style or cached instance are involved.
     */
    @Override
    public HighlightsContainerView createView(Context context) {
        return new HighlightsContainerView(context);
    }
}
