/*
 * Pairs the InputFormFrameView class with a navigable entity: the base class gets the view type up
 * front, and createView builds each view from the caller's context alone, with no attributes.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements.InputFormFrameView;

/**
 * createView returns a new InputFormFrameView per call, matching the class given to super.
 */
public class VoucherDetailsHeaderFactory extends BaseNavigableEntity<InputFormFrameView> {
    public VoucherDetailsHeaderFactory() {
        super(InputFormFrameView.class);
    }

    @Override
    public InputFormFrameView createView(Context context) {
        return new InputFormFrameView(context);
    }
}
