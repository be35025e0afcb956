/*
 * Registers TitleIconCompactRow with BaseNavigableEntity and constructs it on demand from a
 * caller-provided Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TitleIconCompactRow;

/**
 * createView returns a new TitleIconCompactRow per call, matching the class given to super.
 */
public class RadioButtonV3Factory extends BaseNavigableEntity<TitleIconCompactRow> {
    /**
     * The no-argument constructor only forwards the class literal; the factory has no fields of
     * its own.
     */
    public RadioButtonV3Factory() {
        super(TitleIconCompactRow.class);
    }

    @Override
    public TitleIconCompactRow createView(Context context) {
        return new TitleIconCompactRow(context);
    }
}
