/*
 * Ties SelectableCardView to BaseNavigableEntity through a class literal and a createView that
 * constructs it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.SelectableCardView;

/**
 * createView returns a new SelectableCardView per call, matching the class given to super.
 */
public class RadioButtonWithDescriptionV1Factory extends BaseNavigableEntity<SelectableCardView> {
    public RadioButtonWithDescriptionV1Factory() {
        super(SelectableCardView.class);
    }

    /**
     * The factory itself keeps no reference to the views it builds.
     */
    @Override
    public SelectableCardView createView(Context context) {
        return new SelectableCardView(context);
    }
}
