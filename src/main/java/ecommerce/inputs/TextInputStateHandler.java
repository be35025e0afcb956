/*
 * Reflects validation and focus changes of an input field onto its EcommerceTextInputLayout, whose
 * inner text input layout is handed to LayoutListener.
 */
package ecommerce.inputs;

import forms.LayoutListener;

import it.galrivex.mobile.ecommerce.ui.widget.EcommerceTextInputLayout;

import app.validation.Validator;

import java.util.List;

public class TextInputStateHandler extends LayoutListener {
    private final EcommerceTextInputLayout inputLayout;

    public TextInputStateHandler(EcommerceTextInputLayout layout) {
        super(layout.getTextInputLayout());
        this.inputLayout = layout;
    }

    @Override
    public void onValidationChanged(Validator.ValidationResult validation) {
        // Tested before isValid, so an always-valid result resets the layout instead of showing
        // the enabled state.
        if (validation instanceof Validator.AlwaysValidResult) {
            inputLayout.resetState();
        } else {
            if (validation.isValid()) {
                inputLayout.showEnabledState();
            } else {
                List<String> errors = validation.getErrors();

                // An invalid result without errors leaves the layout as it was.
                if (errors != null && !errors.isEmpty()) {
                    // display only the first error
                    inputLayout.setError(errors.get(0));
                }
            }
        }
    }

    @Override
    public void onFocusChanged(boolean isFocused) {
        inputLayout.setSelected(isFocused);
    }
}
