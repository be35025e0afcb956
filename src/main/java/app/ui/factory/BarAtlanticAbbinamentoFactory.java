/*
 * Registers FullWidthView with the base and builds one per createView call. The context is the
 * only constructor argument, and the factory keeps no reference to it.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.FullWidthView;

/**
 * createView returns a new FullWidthView per call, matching the class given to super.
 */
public class BarAtlanticAbbinamentoFactory extends BaseNavigableEntity<FullWidthView> {
    public BarAtlanticAbbinamentoFactory() {
        super(FullWidthView.class);
    }

    @Override
    public FullWidthView createView(Context context) {
        return new FullWidthView(context);
    }
}
