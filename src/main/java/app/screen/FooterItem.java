/*
 * Selectable list item that builds a new ListDialogView per createView call; every other ListItem
 * flag is inherited from BaseViewItem.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.views.ListDialogView;

public class FooterItem extends BaseViewItem implements ListItem{
    public FooterItem() {
        super((Class<View>) (Class) ListDialogView.class);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public Object createView(Context context) {
        return new ListDialogView(context);
    }
}
