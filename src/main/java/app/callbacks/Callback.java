package app.callbacks;

import app.validation.Validator;

/**
 * Hears about the validation of the fields a binding context holds.
 */
public interface Callback {

    /**
     * The result of validating a field.
     */
    void onValidationResult(Validator.ValidationResult validationResult);

    /**
     * The flag of a field changed (e.g. the field gained or lost the focus).
     */
    void onStateChanged(boolean state);
}
