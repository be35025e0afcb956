/*
 * List item whose createView builds a new ProductPiecesView on each call, the same class handed to
 * the base constructor.
 */
package app.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import app.ui.view.ProductPiecesView;

public class BannerItem extends BaseViewItem implements ListItem{
    public BannerItem() {
        // The double cast through raw Class is needed because Class<ProductPiecesView> cannot be
        // cast to Class<View> directly, and the resulting cast is unchecked.
        super((Class<View>) (Class) ProductPiecesView.class);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Clickable and collapsible but not selectable; never hidden, bottom gravity, one span.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isCollapsible() {
        return true;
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
        return new ProductPiecesView(context);
    }
}
