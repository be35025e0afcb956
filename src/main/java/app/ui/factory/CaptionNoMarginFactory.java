/*
 * Binds the base to StyledLabelView. createView passes the caller's Context straight into a new
 * StyledLabelView, matching the class the constructor gave to super, and does no further
 * configuration here.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.StyledLabelView;

/**
 * createView returns a new StyledLabelView per call, matching the class given to super.
 */
public class CaptionNoMarginFactory extends BaseNavigableEntity<StyledLabelView> {
    public CaptionNoMarginFactory() {
        super(StyledLabelView.class);
    }

    @Override
    public StyledLabelView createView(Context context) {
        return new StyledLabelView(context);
    }
}
