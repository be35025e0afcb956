/*
 * Couples BaseNavigableEntity with StoreSplitView: the constructor supplies the class token,
 * createView only forwards the Context to the view's constructor, and this subclass caches nothing
 * between calls.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.orders.StoreSplitView;

/**
 * Passes StoreSplitView.class to the base, and createView builds a fresh view each call.
 */
public class MenuSwitchContextV2Factory extends BaseNavigableEntity<StoreSplitView> {
    public MenuSwitchContextV2Factory() {
        super(StoreSplitView.class);
    }

    @Override
    public StoreSplitView createView(Context context) {
        return new StoreSplitView(context);
    }
}
