/*
 * Binds the navigable-entity base to ImageTitleRowView, imported from the order UI package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.order.ui.ImageTitleRowView;

/**
 * createView returns a new ImageTitleRowView per call, matching the class given to super.
 */
public class DeviceRowFactory extends BaseNavigableEntity<ImageTitleRowView> {
    public DeviceRowFactory() {
        super(ImageTitleRowView.class);
    }

    /**
     * Passes only the caller's Context, and each call yields a separate instance that is not
     * stored.
     */
    @Override
    public ImageTitleRowView createView(Context context) {
        return new ImageTitleRowView(context);
    }
}
