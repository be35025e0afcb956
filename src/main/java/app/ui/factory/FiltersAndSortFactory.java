/*
 * Binds the navigable-entity base to SettingsFormView, fixing createView's return type through the
 * generic argument.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.form.SettingsFormView;

/**
 * createView returns a new SettingsFormView per call, matching the class given to super.
 */
public class FiltersAndSortFactory extends BaseNavigableEntity<SettingsFormView> {
    /**
     * This token and the generic argument must name the same form view and change as a pair.
     */
    public FiltersAndSortFactory() {
        super(SettingsFormView.class);
    }

    @Override
    public SettingsFormView createView(Context context) {
        return new SettingsFormView(context);
    }
}
