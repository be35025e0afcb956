/*
 * Passes SwitchRowView's class to the navigation base; createView makes a new SwitchRowView from
 * the given Context every time it runs.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import switches.SwitchRowView;

public class SwitchRowViewFactory extends BaseNavigableEntity<SwitchRowView> {
    public SwitchRowViewFactory() {
        super(SwitchRowView.class);
    }

    @Override
    public SwitchRowView createView(Context context) {
        return new SwitchRowView(context);
    }
}
