/*
 * Registers SectionTitleView with BaseNavigableEntity and creates it from a Context on request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.SectionTitleView;

/**
 * createView returns a new SectionTitleView per call, matching the class given to super.
 */
public class SectionTitleNoMarginFactory extends BaseNavigableEntity<SectionTitleView> {
    public SectionTitleNoMarginFactory() {
        super(SectionTitleView.class);
    }

    /**
     * No layout or property is set here; the view gets only its Context.
     */
    @Override
    public SectionTitleView createView(Context context) {
        return new SectionTitleView(context);
    }
}
