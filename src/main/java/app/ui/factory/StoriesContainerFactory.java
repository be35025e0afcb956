/*
 * Registers SnappingFrameView with the navigable-entity base and constructs it from whatever
 * Context the caller gives.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.SnappingFrameView;

/**
 * Passes SnappingFrameView.class to the base, and createView returns a new instance every call.
 */
public class StoriesContainerFactory extends BaseNavigableEntity<SnappingFrameView> {
    public StoriesContainerFactory() {
        super(SnappingFrameView.class);
    }

    @Override
    public SnappingFrameView createView(Context context) {
        // One-argument construction means no XML attributes or style reach the view.
        return new SnappingFrameView(context);
    }
}
