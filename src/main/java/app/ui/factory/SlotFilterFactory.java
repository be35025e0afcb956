/*
 * Registers SelectableTitleView with BaseNavigableEntity and builds it from a Context in
 * createView.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.SelectableTitleView;

/**
 * createView returns a new SelectableTitleView per call, matching the class given to super.
 */
public class SlotFilterFactory extends BaseNavigableEntity<SelectableTitleView> {
    /**
     * SortCellFactory registers the same SelectableTitleView class, so both produce views of one
     * type.
     */
    public SlotFilterFactory() {
        super(SelectableTitleView.class);
    }

    @Override
    public SelectableTitleView createView(Context context) {
        return new SelectableTitleView(context);
    }
}
