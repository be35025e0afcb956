/*
 * Uses ScrollableTextView as this entity's view. The base is told the class at construction time,
 * and each createView call returns a new ScrollableTextView built only from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.ScrollableTextView;

/**
 * createView returns a new ScrollableTextView per call, matching the class given to super.
 */
public class BodyTextNoMarginFactory extends BaseNavigableEntity<ScrollableTextView> {
    public BodyTextNoMarginFactory() {
        super(ScrollableTextView.class);
    }

    @Override
    public ScrollableTextView createView(Context context) {
        return new ScrollableTextView(context);
    }
}
