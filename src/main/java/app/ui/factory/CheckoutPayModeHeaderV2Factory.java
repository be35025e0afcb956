/*
 * Uses SectionTitleView as the entity's view. The class token in super matches the view made in
 * createView, and every call constructs a new SectionTitleView from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.SectionTitleView;

/**
 * createView returns a new SectionTitleView per call, matching the class given to super.
 */
public class CheckoutPayModeHeaderV2Factory extends BaseNavigableEntity<SectionTitleView> {
    public CheckoutPayModeHeaderV2Factory() {
        super(SectionTitleView.class);
    }

    @Override
    public SectionTitleView createView(Context context) {
        return new SectionTitleView(context);
    }
}
