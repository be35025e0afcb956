/*
 * Specializes BaseNavigableEntity for ContainerImagesView. The constructor passes the class token,
 * and createView builds each view from the Context without adding images or other content itself.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.ContainerImagesView;

/**
 * Passes ContainerImagesView.class to the base, and createView never reuses an instance.
 */
public class PagerItemFactory extends BaseNavigableEntity<ContainerImagesView> {
    public PagerItemFactory() {
        super(ContainerImagesView.class);
    }

    @Override
    public ContainerImagesView createView(Context context) {
        return new ContainerImagesView(context);
    }
}
