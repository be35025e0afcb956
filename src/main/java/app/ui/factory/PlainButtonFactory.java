/*
 * Ties BaseNavigableEntity to TitleButtonView from app.ui.elements, handing its class to super and
 * building one view per createView call from the Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.TitleButtonView;

/**
 * Passes TitleButtonView.class to the base, and createView returns a new instance every call.
 */
public class PlainButtonFactory extends BaseNavigableEntity<TitleButtonView> {
    public PlainButtonFactory() {
        super(TitleButtonView.class);
    }

    @Override
    public TitleButtonView createView(Context context) {
        return new TitleButtonView(context);
    }
}
