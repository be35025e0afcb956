package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.view.OverlayListView;

public class PriceItem extends BaseViewItem implements ListItem {
    public PriceItem() {
        // Unchecked cast through raw Class so OverlayListView.class is accepted as Class<View>.
        super((Class<View>) (Class) OverlayListView.class);
    }

    /**
     * Not selectable; never hidden, 80 dp minimum, one grid span.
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
    public int getMinHeightDp() {
        return 80;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public Object createView(Context context) {
        return new OverlayListView(context);
    }
}
