/*
 * Binds the base to LabelImageView. The constructor reports the class and createView creates a
 * matching view from the Context, returning a new object every time it is called.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.widget.LabelImageView;

/**
 * createView returns a new LabelImageView per call, matching the class given to super.
 */
public class CenteredImageFitFactory extends BaseNavigableEntity<LabelImageView> {
    public CenteredImageFitFactory() {
        super(LabelImageView.class);
    }

    @Override
    public LabelImageView createView(Context context) {
        return new LabelImageView(context);
    }
}
