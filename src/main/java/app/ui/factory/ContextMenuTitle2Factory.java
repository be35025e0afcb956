/*
 * Binds the navigable-entity base to ImageOnlyView, fixing createView's return type through the
 * generic argument.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.ImageOnlyView;

/**
 * createView returns a new ImageOnlyView per call, matching the class given to super.
 */
public class ContextMenuTitle2Factory extends BaseNavigableEntity<ImageOnlyView> {
    /**
     * Update this class token together with the generic argument if the view type changes.
     */
    public ContextMenuTitle2Factory() {
        super(ImageOnlyView.class);
    }

    @Override
    public ImageOnlyView createView(Context context) {
        return new ImageOnlyView(context);
    }
}
