/*
 * List item whose createView returns a new LegendView, the same class given to the base
 * constructor, so the declared view type and the built view agree. Clickability, collapsing and
 * stickiness come from BaseViewItem.
 */
package app.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import app.ui.view.LegendView;

public class ProductItem extends BaseViewItem implements ListItem{
    public ProductItem() {
        super((Class<View>) (Class) LegendView.class);
    }

    /**
     * Not selectable; never hidden, bottom gravity, one span.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public Object createView(Context context) {
        return new LegendView(context);
    }
}
