/*
 * Uses DialogActionsView as the entity's view. The constructor hands its class to the base, and
 * createView wraps the Context in a new DialogActionsView each time, returning it without extra
 * setup.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.dialogs.DialogActionsView;

/**
 * createView returns a new DialogActionsView per call, matching the class given to super.
 */
public class BottombarGenericTwoButtonsFactory extends BaseNavigableEntity<DialogActionsView> {
    public BottombarGenericTwoButtonsFactory() {
        super(DialogActionsView.class);
    }

    @Override
    public DialogActionsView createView(Context context) {
        return new DialogActionsView(context);
    }
}
