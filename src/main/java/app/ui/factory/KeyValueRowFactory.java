/*
 * Supplies KeyValueRowView views from app.ui.views to BaseNavigableEntity and gives the base the
 * matching class token.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.KeyValueRowView;

/**
 * createView returns a new KeyValueRowView per call, matching the class given to super.
 */
public class KeyValueRowFactory extends BaseNavigableEntity<KeyValueRowView> {
    public KeyValueRowFactory() {
        super(KeyValueRowView.class);
    }

    @Override
    public KeyValueRowView createView(Context context) {
        // Nothing here checks the Context; it goes directly to the row view's constructor.
        return new KeyValueRowView(context);
    }
}
