/*
 * Binds the navigable-entity base to IconTitleButtonView, a different type from
 * FloatingActionButtonFactory's button.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.IconTitleButtonView;

/**
 * createView returns a new IconTitleButtonView per call, matching the class given to super.
 */
public class FloatingButtonFactory extends BaseNavigableEntity<IconTitleButtonView> {
    public FloatingButtonFactory() {
        super(IconTitleButtonView.class);
    }

    /**
     * Forwards only the Context, so each caller gets its own unshared button view.
     */
    @Override
    public IconTitleButtonView createView(Context context) {
        return new IconTitleButtonView(context);
    }
}
