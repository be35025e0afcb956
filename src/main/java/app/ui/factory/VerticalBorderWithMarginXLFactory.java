/*
 * Declares DividerView from the zone widget package as this entity's view type and builds it from
 * the caller's Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.zone.DividerView;

/**
 * createView returns a new DividerView per call, matching the class given to super.
 */
public class VerticalBorderWithMarginXLFactory extends BaseNavigableEntity<DividerView> {
    public VerticalBorderWithMarginXLFactory() {
        super(DividerView.class);
    }

    @Override
    public DividerView createView(Context context) {
        // The divider receives only the Context, with no margin or style set here.
        return new DividerView(context);
    }
}
