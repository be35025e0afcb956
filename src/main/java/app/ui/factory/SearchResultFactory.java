/*
 * Pairs FiveLabelView with BaseNavigableEntity and constructs it from a Context when asked.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.FiveLabelView;

/**
 * Passes FiveLabelView.class to the base, and createView builds a fresh view each call.
 */
public class SearchResultFactory extends BaseNavigableEntity<FiveLabelView> {
    public SearchResultFactory() {
        super(FiveLabelView.class);
    }

    /**
     * No state is read or written here besides the Context argument.
     */
    @Override
    public FiveLabelView createView(Context context) {
        return new FiveLabelView(context);
    }
}
