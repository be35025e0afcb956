/*
 * Uses SecondaryListFrameView as this entity's view. The constructor registers the class with the
 * base, and createView builds a new frame view from the Context on every call.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.cards.SecondaryListFrameView;

/**
 * createView returns a new SecondaryListFrameView per call, matching the class given to super.
 */
public class ChipListFactory extends BaseNavigableEntity<SecondaryListFrameView> {
    public ChipListFactory() {
        super(SecondaryListFrameView.class);
    }

    @Override
    public SecondaryListFrameView createView(Context context) {
        return new SecondaryListFrameView(context);
    }
}
