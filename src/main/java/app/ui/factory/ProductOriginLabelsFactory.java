/*
 * Ties BaseNavigableEntity to OriginView, registering the class at construction and building each
 * view from the given Context without adding any labels itself.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.OriginView;

/**
 * createView returns a new OriginView per call, matching the class given to super.
 */
public class ProductOriginLabelsFactory extends BaseNavigableEntity<OriginView> {
    public ProductOriginLabelsFactory() {
        super(OriginView.class);
    }

    @Override
    public OriginView createView(Context context) {
        return new OriginView(context);
    }
}
