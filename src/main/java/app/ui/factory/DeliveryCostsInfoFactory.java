/*
 * Binds the navigable-entity base to InfoRowView from the info package.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.info.InfoRowView;

/**
 * createView returns a new InfoRowView per call, matching the class given to super.
 */
public class DeliveryCostsInfoFactory extends BaseNavigableEntity<InfoRowView> {
    public DeliveryCostsInfoFactory() {
        super(InfoRowView.class);
    }

    /**
     * The Context goes unchanged to the one-argument constructor, and nothing is stored.
     */
    @Override
    public InfoRowView createView(Context context) {
        return new InfoRowView(context);
    }
}
