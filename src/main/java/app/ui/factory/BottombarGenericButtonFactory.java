/*
 * Ties this entity to TintedButtonView. The type argument, the class passed to super and the
 * instance made in createView all match; editing one of the three means editing the other two.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.components.TintedButtonView;

/**
 * createView returns a new TintedButtonView per call, matching the class given to super.
 */
public class BottombarGenericButtonFactory extends BaseNavigableEntity<TintedButtonView> {
    public BottombarGenericButtonFactory() {
        super(TintedButtonView.class);
    }

    @Override
    public TintedButtonView createView(Context context) {
        return new TintedButtonView(context);
    }
}
