/*
 * Binds EcommerceTextInputLayout from the ecommerce widget package to the navigable-entity base
 * and constructs it from whichever Context createView receives.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

/**
 * createView returns a new EcommerceTextInputLayout per call, matching the class given to super.
 */
public class TextFieldFactory extends BaseNavigableEntity<EcommerceTextInputLayout> {
    public TextFieldFactory() {
        super(EcommerceTextInputLayout.class);
    }

    @Override
    public EcommerceTextInputLayout createView(Context context) {
        // Only the Context is passed, so no hint, text or input type is set at construction.
        return new EcommerceTextInputLayout(context);
    }
}
