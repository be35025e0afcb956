/*
 * Supplies CollectionView as this entity's view. The factory is stateless, so one instance can
 * create views for any number of contexts.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.CollectionView;

/**
 * createView returns a new CollectionView per call, matching the class given to super.
 */
public class BarAtlanticCollectionFactory extends BaseNavigableEntity<CollectionView> {
    public BarAtlanticCollectionFactory() {
        super(CollectionView.class);
    }

    @Override
    public CollectionView createView(Context context) {
        return new CollectionView(context);
    }
}
