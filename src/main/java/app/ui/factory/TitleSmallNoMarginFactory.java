/*
 * Supplies TitleLinearLayoutB as this entity's view type, distinct from the C variant used
 * elsewhere, and builds it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleLinearLayoutB;

/**
 * createView returns a new TitleLinearLayoutB per call, matching the class given to super.
 */
public class TitleSmallNoMarginFactory extends BaseNavigableEntity<TitleLinearLayoutB> {
    public TitleSmallNoMarginFactory() {
        super(TitleLinearLayoutB.class);
    }

    @Override
    public TitleLinearLayoutB createView(Context context) {
        // One-argument construction, so no XML attributes or style apply.
        return new TitleLinearLayoutB(context);
    }
}
