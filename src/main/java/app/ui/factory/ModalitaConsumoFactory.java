/*
 * Specializes BaseNavigableEntity for the CountImageView from app.ui.elements2, sending its class
 * to super and building each view from the supplied Context without further setup.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.elements2.CountImageView;

/**
 * createView returns a new CountImageView per call, matching the class given to super.
 */
public class ModalitaConsumoFactory extends BaseNavigableEntity<CountImageView> {
    public ModalitaConsumoFactory() {
        super(CountImageView.class);
    }

    @Override
    public CountImageView createView(Context context) {
        return new CountImageView(context);
    }
}
