/*
 * Passes a value only when it equals, ignoring case, the text that bindingContext.formatText(key,
 * true) returns at the time of validation. A mismatch yields a result holding the single
 * configured message; a match returns the shared validResult.
 */
package app.validation;

import app.databinding2.BindingContext;

import java.util.Collections;

public class EqualsIgnoreCaseValidator implements Validator {

    private final String message;
    private final String key;
    private final BindingContext bindingContext;

    public EqualsIgnoreCaseValidator(BindingContext bindingContext, String key, String message) {

        this.key = key;
        this.message = message;
        this.bindingContext = bindingContext;
    }

    @Override
    public Validator.ValidationResult validate(String value) {

        // equalsIgnoreCase is called on the value, so a null value throws NullPointerException
        // instead of failing validation.
        if (!value.equalsIgnoreCase(bindingContext.formatText(key, true))) {
            return new ListValidationResult(Collections.singletonList(message));
        }
        return validResult;
    }
}
