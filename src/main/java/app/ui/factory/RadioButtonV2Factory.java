/*
 * Maps to ImageTitleRow: its class goes to BaseNavigableEntity and createView constructs it from a
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ImageTitleRow;

/**
 * createView returns a new ImageTitleRow per call, matching the class given to super.
 */
public class RadioButtonV2Factory extends BaseNavigableEntity<ImageTitleRow> {
    public RadioButtonV2Factory() {
        super(ImageTitleRow.class);
    }

    /**
     * No setup beyond the constructor call is done here.
     */
    @Override
    public ImageTitleRow createView(Context context) {
        return new ImageTitleRow(context);
    }
}
