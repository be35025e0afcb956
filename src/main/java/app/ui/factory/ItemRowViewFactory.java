/*
 * Registers ItemRowView with the navigation base by its class and hands back a fresh ItemRowView
 * on each createView call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import rows.ItemRowView;

public class ItemRowViewFactory extends BaseNavigableEntity<ItemRowView> {
    public ItemRowViewFactory() {
        super(ItemRowView.class);
    }

    @Override
    public ItemRowView createView(Context context) {
        return new ItemRowView(context);
    }
}
