/*
 * Gives the base ProductHeaderView's class and builds a new ProductHeaderView from the context on
 * each createView call.
 */
package app.screen;

import android.content.Context;
import android.view.View;

/**
 * Popup item: a title over a list of values (ProductHeaderView).
 */
public class GenericListPopup extends BaseViewItem implements ListItem {
    public GenericListPopup() {
        // The raw Class step is needed because Java rejects a direct cast from
        // Class<ProductHeaderView> to Class<View>.
        super((Class<View>) (Class) ProductHeaderView.class);
    }

    @Override
    public Object createView(Context context) {
        return new ProductHeaderView(context);
    }
}
