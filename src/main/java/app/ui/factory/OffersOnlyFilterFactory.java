/*
 * Ties BaseNavigableEntity to SirenSwitchView from app.widget. The constructor registers the
 * class, and createView forwards the Context without configuring the new view.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.SirenSwitchView;

/**
 * createView returns a new SirenSwitchView per call, matching the class given to super.
 */
public class OffersOnlyFilterFactory extends BaseNavigableEntity<SirenSwitchView> {
    public OffersOnlyFilterFactory() {
        super(SirenSwitchView.class);
    }

    @Override
    public SirenSwitchView createView(Context context) {
        return new SirenSwitchView(context);
    }
}
