/*
 * Ties BaseNavigableEntity to TitleDescriptionFrameView. The class literal handed up in the
 * constructor and the type built in createView must stay the same, and this subclass keeps no
 * state.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.TitleDescriptionFrameView;

/**
 * createView returns a new TitleDescriptionFrameView per call, matching the class given to super.
 */
public class MenuFilterV3Factory extends BaseNavigableEntity<TitleDescriptionFrameView> {
    public MenuFilterV3Factory() {
        super(TitleDescriptionFrameView.class);
    }

    @Override
    public TitleDescriptionFrameView createView(Context context) {
        return new TitleDescriptionFrameView(context);
    }
}
