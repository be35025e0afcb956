/*
 * Base for items whose view is inflated from a layout resource, with that resource id doubling as
 * the item title in decimal form.
 */
package app.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Generic list item implementation using XML layout as view
 */
public abstract class LayoutItem  extends BaseViewItem implements ListItem {
    private int layoutRes;
    private final String itemId;


    public LayoutItem(int idLayout) {
        super((Class<View>) (Class) Object.class);
        layoutRes = idLayout;
        // For example, a layout id of 42 gives the title "42".
        itemId = String.valueOf(idLayout);
    }

    @Override
    public String getTitle() {
        return itemId;
    }

    @Override
    public Object createView(Context context) {
        // With a null root, the view comes back unattached and the root layout params from its XML
        // are not applied.
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
