/*
 * Gives the base CreateItemView's class and builds a new CreateItemView from the given context
 * whenever createView is called.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.view.CreateItemView;

/**
 * Popup item: names and creates a new shopping list (CreateItemView).
 */
public class NewShoppingListPopup extends BaseViewItem implements ListItem {
    public NewShoppingListPopup() {
        // Casting through the raw Class type lets the view's class literal pass where Class<View>
        // is required.
        super((Class<View>) (Class) CreateItemView.class);
    }

    @Override
    public Object createView(Context context) {
        return new CreateItemView(context);
    }
}
