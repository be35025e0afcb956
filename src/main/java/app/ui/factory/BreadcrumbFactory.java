/*
 * Backs this entity with a PriceRow view. The class token in super and the object built in
 * createView are the same type, and each call makes a new row.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.PriceRow;

/**
 * createView returns a new PriceRow per call, matching the class given to super.
 */
public class BreadcrumbFactory extends BaseNavigableEntity<PriceRow> {
    public BreadcrumbFactory() {
        super(PriceRow.class);
    }

    @Override
    public PriceRow createView(Context context) {
        return new PriceRow(context);
    }
}
