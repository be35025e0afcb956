/*
 * Backs the entity with a TitleWithLineView. The super call names the class once, and every
 * createView call returns a new view created only from the supplied Context.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.TitleWithLineView;

/**
 * createView returns a new TitleWithLineView per call, matching the class given to super.
 */
public class BottombarAddressFactory extends BaseNavigableEntity<TitleWithLineView> {
    public BottombarAddressFactory() {
        super(TitleWithLineView.class);
    }

    @Override
    public TitleWithLineView createView(Context context) {
        return new TitleWithLineView(context);
    }
}
