/*
 * Supplies TitledImageLayout to BaseNavigableEntity as a class and as instances built from a
 * Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.card.TitledImageLayout;

/**
 * createView returns a new TitledImageLayout per call, matching the class given to super.
 */
public class ReportIssueFactory extends BaseNavigableEntity<TitledImageLayout> {
    public ReportIssueFactory() {
        super(TitledImageLayout.class);
    }

    /**
     * The Context is used only as the constructor argument.
     */
    @Override
    public TitledImageLayout createView(Context context) {
        return new TitledImageLayout(context);
    }
}
