/*
 * Binds the navigable-entity base to LineCardView as its single view type.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.view.LineCardView;

/**
 * createView returns a new LineCardView per call, matching the class given to super.
 */
public class ContextMenuLineFactory extends BaseNavigableEntity<LineCardView> {
    public ContextMenuLineFactory() {
        super(LineCardView.class);
    }

    /**
     * Passes the caller's Context unchanged to the view's one-argument constructor and keeps
     * nothing.
     */
    @Override
    public LineCardView createView(Context context) {
        return new LineCardView(context);
    }
}
