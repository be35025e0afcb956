/*
 * Binds the navigable-entity base to RecyclerListView, fixing createView's return type through the
 * generic argument.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.RecyclerListView;

/**
 * createView returns a new RecyclerListView per call, matching the class given to super.
 */
public class DaysCollectionFactory extends BaseNavigableEntity<RecyclerListView> {
    /**
     * The token must name the same class as the generic argument, and both change together.
     */
    public DaysCollectionFactory() {
        super(RecyclerListView.class);
    }

    @Override
    public RecyclerListView createView(Context context) {
        return new RecyclerListView(context);
    }
}
