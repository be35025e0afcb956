/*
 * Pairs MiddleLogoStackView with the navigable-entity base, so this entity's declared type and the
 * view it builds stay the same class.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views2.MiddleLogoStackView;

/**
 * Passes MiddleLogoStackView.class to the base, and createView returns a new instance every call.
 */
public class StoriesContainerCenteredFactory extends BaseNavigableEntity<MiddleLogoStackView> {
    public StoriesContainerCenteredFactory() {
        super(MiddleLogoStackView.class);
    }

    @Override
    public MiddleLogoStackView createView(Context context) {
        // The Context is the sole constructor argument; nothing else is configured.
        return new MiddleLogoStackView(context);
    }
}
