package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.ImageOnlyView;

/**
 * createView returns a new ImageOnlyView per call, matching the class given to super.
 */
public class LabelViewFactory extends BaseNavigableEntity<ImageOnlyView> {
    public LabelViewFactory() {
        super(ImageOnlyView.class);
    }

    @Override
    public ImageOnlyView createView(Context context) {
        return new ImageOnlyView(context);
    }
}
