/*
 * Makes CheckboxIconRow this entity's view. The base learns the class at construction, and
 * createView builds a new row from the caller's Context on every call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.CheckboxIconRow;

/**
 * createView returns a new CheckboxIconRow per call, matching the class given to super.
 */
public class CheckboxV2Factory extends BaseNavigableEntity<CheckboxIconRow> {
    public CheckboxV2Factory() {
        super(CheckboxIconRow.class);
    }

    @Override
    public CheckboxIconRow createView(Context context) {
        return new CheckboxIconRow(context);
    }
}
