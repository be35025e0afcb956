/*
 * Adapts Callback to a TextInputLayout: validation results go to onValidationChanged and focus
 * changes to onFocusChanged. Both are public and can be overridden, and only the first one does
 * anything here.
 */
package forms;

import app.callbacks.Callback;
import app.validation.Validator;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * Shows the validation of a field on its text input layout: the first error of an invalid result,
 * or no error. Subclasses may map validation and focus onto the layout differently.
 */
public class LayoutListener implements Callback {
    private final TextInputLayout layout;

    public LayoutListener(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onValidationResult(Validator.ValidationResult validationResult) {
        onValidationChanged(validationResult);
    }

    @Override
    public void onStateChanged(boolean state) {
        onFocusChanged(state);
    }

    public void onValidationChanged(Validator.ValidationResult validation) {
        // For example, an invalid result with errors ["Required", "Too short"] shows "Required",
        // while a valid result passes null, which clears the error.
        List<String> errors = validation.isValid() ? null : validation.getErrors();
        layout.setError(errors == null || errors.isEmpty() ? null : errors.get(0));
    }

    public void onFocusChanged(boolean isFocused) {
    }
}
