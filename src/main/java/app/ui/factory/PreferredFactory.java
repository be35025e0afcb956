/*
 * Binds BaseNavigableEntity to ImageTitleCardView from app.widget.arrow, registering its class and
 * creating each card from the supplied Context alone.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.widget.arrow.ImageTitleCardView;

/**
 * createView returns a new ImageTitleCardView per call, matching the class given to super.
 */
public class PreferredFactory extends BaseNavigableEntity<ImageTitleCardView> {
    public PreferredFactory() {
        super(ImageTitleCardView.class);
    }

    @Override
    public ImageTitleCardView createView(Context context) {
        return new ImageTitleCardView(context);
    }
}
