/*
 * Holds one EditText for its lifetime and only ever calls setError on it. Validation results and
 * focus changes are the two paths that reach it.
 */
package app.siren.listeners;

import android.widget.EditText;

import app.callbacks.Callback;
import app.validation.Validator;

import java.util.List;

/**
 * Shows the validation of a field on its edit text: the first error of an invalid result, or no
 * error. A field that gains the focus loses its error.
 */
public class TextFieldListener implements Callback {
    private final EditText editText;

    public TextFieldListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onValidationResult(Validator.ValidationResult validationResult) {
        List<String> errors = validationResult.isValid() ? null : validationResult.getErrors();
        // Null clears the error. For example, an invalid result with errors ["required", "too
        // short"] shows only "required", and an invalid result with an empty list shows nothing.
        editText.setError(errors == null || errors.isEmpty() ? null : errors.get(0));
    }

    @Override
    public void onStateChanged(boolean focused) {
        // Losing the focus leaves any current error in place.
        if (focused) {
            editText.setError(null);
        }
    }
}
