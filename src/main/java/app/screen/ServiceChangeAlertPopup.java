/*
 * Gives the base ConfirmDialogView's class and builds a new ConfirmDialogView from the context on
 * every createView call.
 */
package app.screen;

import android.content.Context;
import android.view.View;

import app.ui.view.ConfirmDialogView;

/**
 * Popup item: asks to confirm the change of service (ConfirmDialogView).
 */
public class ServiceChangeAlertPopup extends BaseViewItem implements ListItem {
    public ServiceChangeAlertPopup() {
        // The unchecked cast through raw Class is the only way to hand Class<ConfirmDialogView>
        // over as Class<View>.
        super((Class<View>) (Class) ConfirmDialogView.class);
    }

    @Override
    public Object createView(Context context) {
        return new ConfirmDialogView(context);
    }
}
