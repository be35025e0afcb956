/*
 * Supplies ChevronImageLayout from the elements2 package as the view type for the navigable-entity
 * base and constructs it from a Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements2.ChevronImageLayout;

/**
 * createView returns a new ChevronImageLayout per call, matching the class given to super.
 */
public class TrolleyFactory extends BaseNavigableEntity<ChevronImageLayout> {
    public TrolleyFactory() {
        super(ChevronImageLayout.class);
    }

    @Override
    public ChevronImageLayout createView(Context context) {
        // One-argument construction, with no XML attributes or style.
        return new ChevronImageLayout(context);
    }
}
