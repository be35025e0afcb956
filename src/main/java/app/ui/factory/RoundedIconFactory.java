/*
 * Registers IconTitleLabelView, from app.siren.view, with BaseNavigableEntity and constructs it
 * from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.IconTitleLabelView;

/**
 * createView returns a new IconTitleLabelView per call, matching the class given to super.
 */
public class RoundedIconFactory extends BaseNavigableEntity<IconTitleLabelView> {
    public RoundedIconFactory() {
        super(IconTitleLabelView.class);
    }

    /**
     * Nothing beyond the Context is supplied to the new view here.
     */
    @Override
    public IconTitleLabelView createView(Context context) {
        return new IconTitleLabelView(context);
    }
}
