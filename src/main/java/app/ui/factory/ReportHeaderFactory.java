/*
 * Connects InputFormLinearView to BaseNavigableEntity and constructs it from the Context given to
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.InputFormLinearView;

/**
 * createView returns a new InputFormLinearView per call, matching the class given to super.
 */
public class ReportHeaderFactory extends BaseNavigableEntity<InputFormLinearView> {
    /**
     * This literal and the type created below must name the same class.
     */
    public ReportHeaderFactory() {
        super(InputFormLinearView.class);
    }

    @Override
    public InputFormLinearView createView(Context context) {
        return new InputFormLinearView(context);
    }
}
