/*
 * Non-selectable list item whose createView returns a new ContactDialogView each call; every other
 * ListItem flag is left to BaseViewItem.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.views.ContactDialogView;

public class StoreLocatorItem extends BaseViewItem implements ListItem{
    public StoreLocatorItem() {
        super((Class<View>) (Class) ContactDialogView.class);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public Object createView(Context context) {
        return new ContactDialogView(context);
    }
}
