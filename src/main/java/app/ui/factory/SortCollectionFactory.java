/*
 * Registers SortingListView with BaseNavigableEntity and constructs it from a Context on request.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.SortingListView;

/**
 * createView returns a new SortingListView per call, matching the class given to super.
 */
public class SortCollectionFactory extends BaseNavigableEntity<SortingListView> {
    public SortCollectionFactory() {
        super(SortingListView.class);
    }

    /**
     * Nothing is set on the view here; it receives only the Context.
     */
    @Override
    public SortingListView createView(Context context) {
        return new SortingListView(context);
    }
}
