/*
 * Binds BaseNavigableEntity to TextFieldView, supplying the class token through super and creating
 * each field from the caller's Context without preset content.
 */
package app.ui.factory;

import android.content.Context;

import app.navigation.BaseNavigableEntity;
import app.ui.views.TextFieldView;

/**
 * createView returns a new TextFieldView per call, matching the class given to super.
 */
public class PickerTextFactory extends BaseNavigableEntity<TextFieldView> {
    public PickerTextFactory() {
        super(TextFieldView.class);
    }

    @Override
    public TextFieldView createView(Context context) {
        return new TextFieldView(context);
    }
}
