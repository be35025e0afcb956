/*
 * Selectable list item showing a new CardTitleView per createView call; all other ListItem flags
 * come from BaseViewItem.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.views.CardTitleView;

public class ReceiptItem extends BaseViewItem implements ListItem{
    public ReceiptItem() {
        super((Class<View>) (Class) CardTitleView.class);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public Object createView(Context context) {
        return new CardTitleView(context);
    }
}
