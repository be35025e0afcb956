/*
 * Registers ListSectionView with BaseNavigableEntity and constructs it from the Context given to
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.cards2.ListSectionView;

/**
 * createView returns a new ListSectionView per call, matching the class given to super.
 */
public class SelectedFiltersContainerCustomFactory extends BaseNavigableEntity<ListSectionView> {
    /**
     * Only the class literal travels to the base; no other argument is needed.
     */
    public SelectedFiltersContainerCustomFactory() {
        super(ListSectionView.class);
    }

    @Override
    public ListSectionView createView(Context context) {
        return new ListSectionView(context);
    }
}
