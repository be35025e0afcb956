package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.siren.view.ChevronItemView;

/**
 * Passes ChevronItemView.class to the base, and createView returns a new instance every call.
 */
public class ChevronItemViewFactory extends BaseNavigableEntity<ChevronItemView> {
    public ChevronItemViewFactory() {
        super(ChevronItemView.class);
    }

    @Override
    public ChevronItemView createView(Context context) {
        return new ChevronItemView(context);
    }
}
