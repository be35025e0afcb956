/*
 * Pairs ChevronItemView with the navigable-entity base, keeping the declared class and the
 * constructed class identical.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ChevronItemView;

/**
 * Passes ChevronItemView.class to the base, and createView returns a new instance every call.
 */
public class TextWithChevronFactory extends BaseNavigableEntity<ChevronItemView> {
    public TextWithChevronFactory() {
        super(ChevronItemView.class);
    }

    @Override
    public ChevronItemView createView(Context context) {
        // The Context is the only constructor argument; nothing else is configured.
        return new ChevronItemView(context);
    }
}
