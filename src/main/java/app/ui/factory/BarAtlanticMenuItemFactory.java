/*
 * Builds ImageTextItemView rows for this entity. The type argument, the class token given to the
 * base and the object built in createView all name the same class and must stay aligned.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ImageTextItemView;

/**
 * createView returns a new ImageTextItemView per call, matching the class given to super.
 */
public class BarAtlanticMenuItemFactory extends BaseNavigableEntity<ImageTextItemView> {
    public BarAtlanticMenuItemFactory() {
        super(ImageTextItemView.class);
    }

    @Override
    public ImageTextItemView createView(Context context) {
        return new ImageTextItemView(context);
    }
}
