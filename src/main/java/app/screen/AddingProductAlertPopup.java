/*
 * Pairs a list item with DontShowAgainOverlayView: the constructor registers the view class with
 * BaseViewItem, and createView builds an instance.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.view.DontShowAgainOverlayView;

/**
 * Popup item: alert shown on adding a product, with a "don't show again" toggle (DontShowAgainOverlayView).
 */
public class AddingProductAlertPopup extends BaseViewItem implements ListItem {
    public AddingProductAlertPopup() {
        // The cast goes through raw Class because Class<DontShowAgainOverlayView> cannot be
        // converted straight to Class<View>.
        super((Class<View>) (Class) DontShowAgainOverlayView.class);
    }

    @Override
    public Object createView(Context context) {
        return new DontShowAgainOverlayView(context);
    }
}
